package com.calrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;
import com.ec.asynchttp.EWayHttp;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.util.AppManager;
import common.util.EWayOkHttpUtil;
import buiness.system.activity.LoginActivity;
import core.net.EwayNetConfig;
import stubserver.EwayStubServer;

/**
 * Starts the server stand-in and points the app at it through its own developer setting: isJustForDev
 * with the server-address file that HttpNetUtils.readIpFromSD() reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected EwayStubServer server;

	static {
		// The host is Android: Retrofit tells it by this name and then answers on the main thread.
		System.setProperty("java.vm.name", "Dalvik");
	}

	@Before
	public void pointAppAtServer() throws Exception {
		server = EwayStubServer.get();
		server.reset();
		// screens of earlier tests in this JVM are never destroyed: they must not hear this test's events
		ManagedEventBus.getInstance().unregisterAll();
		EwayNetConfig.isJustForDev = true;
		File f = new File(Environment.getExternalStorageDirectory(), "ewayinterface.json");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(server.addresses().getBytes("UTF-8"));
		}
	}

	/** Screens of a test stay alive after it: they must not hear the events of whatever runs next. */
	@After
	public void leaveEventBus() {
		// answers still on their way are this test's: they land now, not in the next test's set-up
		do {
			idleUntil(AppTestBase::noRequestOpen);
		} while (!noRequestOpen());
		ManagedEventBus.getInstance().unregisterAll();
		// nor stay listed in AppManager, for a later log-out to close
		AppManager.getAppManager().finishAllActivity();
	}

	/** The text of a page or file the app ships under src/main/assets. */
	public static String asset(android.content.Context c, String name) throws java.io.IOException {
		try (java.io.InputStream in = c.getAssets().open(name)) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** On a list's filter screen: 单位 (llChoseUnit), the tree searched for search, only the unit named unit ticked, then back. */
	public static void chooseUnit(Fragment filter, String search, String unit) {
		idleUntil(() -> ReflectionHelpers.getField(filter, "mCompanyNodeTreeBean") != null);
		filter.getView().findViewById(R.id.llChoseUnit).performClick();
		buiness.readdata.fragment.ChoseCompanyTreeFragment tree = startedFragment(filter.getActivity(), buiness.readdata.fragment.ChoseCompanyTreeFragment.class);
		typeShown(tree.getView().findViewById(R.id.edInput), search);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		ViewGroup row = (ViewGroup) viewWithText(tree.getView(), unit).getParent();
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) instanceof android.widget.Checkable) {
				row.getChildAt(i).performClick();
			}
		}
		tree.getView().findViewById(R.id.tvToolBarLeft).performClick();
	}

	/** What a WebView gets for url: the status, the content type and the page. */
	public static String[] load(String url) throws java.io.IOException {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		int status = c.getResponseCode();
		return new String[] {String.valueOf(status), c.getContentType(), status == 200 ? new String(c.getInputStream().readAllBytes(), "UTF-8") : ""};
	}

	/** The contrast ratio (WCAG) of a text colour (its alpha laid over the background) on an opaque background. */
	public static double contrast(int text, int back) {
		double a = ((text >>> 24) & 0xFF) / 255.0, t = 0, b = 0;
		double[] weight = {0.2126, 0.7152, 0.0722};
		for (int i = 0; i < 3; i++) {
			double bc = ((back >> (16 - 8 * i)) & 0xFF) / 255.0, tc = a * ((text >> (16 - 8 * i)) & 0xFF) / 255.0 + (1 - a) * bc;
			t += weight[i] * (tc <= 0.03928 ? tc / 12.92 : Math.pow((tc + 0.055) / 1.055, 2.4));
			b += weight[i] * (bc <= 0.03928 ? bc / 12.92 : Math.pow((bc + 0.055) / 1.055, 2.4));
		}
		return (Math.max(t, b) + 0.05) / (Math.min(t, b) + 0.05);
	}

	/** No call open on the app's two HTTP stacks: the shared OkHttp client and the async-http client of EWayHttp. */
	protected static boolean noRequestOpen() {
		okhttp3.Dispatcher d = EWayOkHttpUtil.getOkHttpClient(null).dispatcher();
		com.loopj.android.http.AsyncHttpClient client = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(EWayHttp.class, "mAsyncHttpClient"), "client");
		return d.runningCallsCount() + d.queuedCallsCount() == 0 && ((ThreadPoolExecutor) client.getThreadPool()).getActiveCount() == 0;
	}

	/** Runs the main looper until cond holds (HTTP answers arrive on other threads), at most 10 s. */
	public static void idleUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}


	/** Logs in through LoginActivity as the user types it, and waits until EMainActivity is asked for. */
	public void loginAs(String loginid, String password) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		typeLogin(a, loginid, password);
		idleUntil(a::isFinishing);
	}

	/** Types account and password into the log-in screen a and taps its button, as the user does. */
	public static LoginActivity typeLogin(LoginActivity a, String loginid, String password) {
		((EditText) a.findViewById(R.id.etUserAccount)).setText(loginid);
		((EditText) a.findViewById(R.id.etUserPwd)).setText(password);
		a.findViewById(R.id.btnLogin).performClick();
		return a;
	}

	/** Opens the intent an app screen started (CommonFragmentActivity and the like) and returns the activity. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens a fragment the way CommonFragmentActivity.startCommonActivity does, and returns it. */
	public static <F extends Fragment> F openFragment(Class<F> type, Bundle args) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class);
		intent.putExtra("packageName", type.getName());
		intent.putExtra("isSwipeBack", true);
		if (args != null) {
			intent.putExtras(args);
		}
		return hostedFragment(open(CommonFragmentActivity.class, intent), type);
	}

	/** After the looper has run: the fragment of type that the CommonFragmentActivity a shows. */
	@SuppressWarnings("unchecked")
	public static <F extends Fragment> F hostedFragment(CommonFragmentActivity a, Class<F> type) {
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (F) f;
			}
		}
		throw new AssertionError("fragment not shown: " + type.getName());
	}

	/** Opens the CommonFragmentActivity an intent asks for, checking that it hosts type, and returns the fragment. */
	public static <F extends Fragment> F shownFragment(Intent i, Class<F> type) {
		assertNotNull("nothing started", i);
		assertEquals(type.getName(), i.getStringExtra("packageName"));
		return hostedFragment(open(CommonFragmentActivity.class, i), type);
	}

	/** Opens the CommonFragmentActivity the screen from just started and returns its fragment of type. */
	public static <F extends Fragment> F startedFragment(Activity from, Class<F> type) {
		return shownFragment(nextStarted(from), type);
	}

	/** Opens the activity an intent asks for, checking that the intent names type. */
	public static <T extends Activity> T shownActivity(Intent i, Class<T> type) {
		assertNotNull("nothing started", i);
		assertEquals(type.getName(), i.getComponent().getClassName());
		return open(type, i);
	}

	/** Opens the activity the screen from just started, checking that it is of type. */
	public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
		return shownActivity(nextStarted(from), type);
	}

	/** Drops the screens started so far (the log-in's start of EMainActivity). */
	public static void drainStarted() {
		while (nextStarted(new Activity()) != null) {
		}
	}

	/** After logging in: EMainActivity, tab 工作台, the tile named name; returns the intent it starts. */
	public static Intent workTile(String name) {
		drainStarted();
		EMainActivity m = open(EMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), EMainActivity.class));
		((View) viewWithText(m.getWindow().getDecorView(), name).getParent()).performClick();
		return nextStarted(m);
	}

	/** The tabs of the bottom bar of the main screen (0 工作台, 1 联系人, 2 消息, 3 我的), in order. */
	public static List<View> bottomTabs(Activity main) {
		List<View> tabs = new ArrayList<>();
		collectTabs(main.findViewById(R.id.bottom_navigation_bar), tabs);
		return tabs;
	}

	private static void collectTabs(View v, List<View> out) {
		if (v.getClass().getSimpleName().endsWith("BottomNavigationTab")) {
			out.add(v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectTabs(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The whole window of a screen. */
	public static View screen(Activity a) {
		return a.getWindow().getDecorView();
	}

	public static View screen(Fragment f) {
		return f.getActivity().getWindow().getDecorView();
	}

	/** The first visible TextView under root showing exactly text, or null. */
	public static TextView viewWithText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView t = viewWithText(((ViewGroup) root).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The first view under v (v itself included) of type, or null. */
	public static <T extends View> T viewOfType(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = viewOfType(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Clicks the view with id rowId that encloses the first visible text s under root. */
	public static void clickRowOf(View root, String s, int rowId) {
		View v = viewWithText(root, s);
		while (v.getId() != rowId) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** Waits until a toast with this text shows. */
	/** Types into a field as a person can: one that shows, laid out on the screen. */
	public static void typeShown(EditText field, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(field.getWidth() + "x" + field.getHeight(), field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
		field.setText(text);
	}

	public static void waitToast(String text) {
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The record of a store table whose field holds value, or null. */
	protected JSONObject record(String table, String field, String value) {
		// the server changes its store under its own lock while answering on other threads
		synchronized (server) {
			for (Object o : server.table(table)) {
				if (value.equals(((JSONObject) o).getString(field))) {
					return (JSONObject) o;
				}
			}
		}
		return null;
	}

	/** The record of a store table whose field holds value; fails the test if there is none. */
	protected JSONObject storedRecord(String table, String field, String value) {
		JSONObject r = record(table, field, value);
		if (r == null) {
			throw new AssertionError("no " + field + " " + value + " in " + table);
		}
		return r;
	}

	public static Intent nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** The texts of the visible TextViews under v, in order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}

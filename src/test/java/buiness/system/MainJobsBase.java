package buiness.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.AppTestBase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;

/** Helpers for the main screen, 我的 tab and account jobs: the hub after log in and acting on screens by their words. */
public abstract class MainJobsBase extends AppTestBase {

	static {
		// the version check puts raw JSON into a URL, which the device's connection encodes
		stubserver.AndroidUrlEncoding.install();
	}

	/** Activities built here; destroyed after each test so that none stays on the app's event bus for the next. */
	private final java.util.List<ActivityController<?>> built = new java.util.ArrayList<>();

	protected <T extends Activity> T build(Class<T> type) {
		return build(type, null);
	}

	protected <T extends Activity> T build(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		built.add(c);
		return c.get();
	}

	@After
	public void destroyBuilt() {
		for (ActivityController<?> c : built) {
			try {
				c.destroy();
			} catch (RuntimeException e) {
				// already gone
			}
		}
	}

	/** Logs in as the user types it, then opens the main screen LoginActivity asked for. */
	protected EMainActivity loginToMain(String loginid, String password) {
		loginAs(loginid, password);
		EMainActivity m = build(EMainActivity.class);
		// the profile answer is in (EMainActivity keeps it for the screens that read it), not only asked for
		idleUntil(() -> !common.util.AllCommonSpUtil.getLoginPersonInfo(m).isEmpty());
		return m;
	}

	/** Taps tab i (0 工作台, 1 联系人, 2 消息, 3 我的) of the bottom bar as a finger does. */
	protected static void tab(Activity main, int i) {
		bottomTabs(main).get(i).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The visible TextView under root showing exactly text, or null. */
	protected static TextView find(View root, String text) {
		return viewWithText(root, text);
	}

	/** Runs the looper until the text text shows under root. */
	protected static void waitText(View root, String text) {
		idleUntil(() -> find(root, text) != null);
	}

	/** Taps the words text: the nearest view from them up that reacts to a tap. */
	protected static void tap(View root, String text) {
		View v = find(root, text);
		assertNotNull("no \"" + text + "\" on screen: " + texts(root), v);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Fragment f, int id) {
		f.getView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void type(Fragment f, int id, String text) {
		((EditText) f.getView().findViewById(id)).setText(text);
	}

	/** Opens the CommonFragmentActivity a screen just started and returns its fragment of the type asked. */
	protected <F extends Fragment> F openStarted(Activity from, Class<F> type) {
		Intent next = nextStarted(from);
		assertNotNull("nothing started", next);
		assertEquals(type.getName(), next.getStringExtra("packageName"));
		return hostedFragment(build(CommonFragmentActivity.class, next), type);
	}

	/** Opens the activity a screen just started (its own class, as the Intent names it). */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T openStartedActivity(Activity from, Class<T> type) {
		Intent next = nextStarted(from);
		assertNotNull("nothing started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return build(type, next);
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected boolean called(String path) {
		synchronized (server) {
			for (String c : server.calls) {
				if (c.startsWith(path + " ")) {
					return true;
				}
			}
		}
		return false;
	}

	/** The request the app sent last to path, as the server read it. */
	protected JSONObject lastCall(String path) {
		synchronized (server) {
			for (int i = server.calls.size() - 1; i >= 0; i--) {
				String c = server.calls.get(i);
				if (c.startsWith(path + " ")) {
					return JSONObject.parseObject(c.substring(path.length() + 1));
				}
			}
		}
		return null;
	}
}

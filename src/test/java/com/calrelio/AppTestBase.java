package com.calrelio;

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
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import buiness.system.activity.CommonFragmentActivity;
import com.ec.asynchttp.event.ManagedEventBus;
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


	/** Logs in through LoginActivity as the user types it (job 1), and waits until EMainActivity is asked for. */
	public void loginAs(String loginid, String password) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.etUserAccount)).setText(loginid);
		((EditText) a.findViewById(R.id.etUserPwd)).setText(password);
		a.findViewById(R.id.btnLogin).performClick();
		idleUntil(a::isFinishing);
	}

	/** Opens the intent an app screen started (CommonFragmentActivity and the like) and returns the activity. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens a fragment the way CommonFragmentActivity.startCommonActivity does, and returns it. */
	@SuppressWarnings("unchecked")
	public static <F extends Fragment> F openFragment(Class<F> type, Bundle args) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class);
		intent.putExtra("packageName", type.getName());
		intent.putExtra("isSwipeBack", true);
		if (args != null) {
			intent.putExtras(args);
		}
		CommonFragmentActivity a = open(CommonFragmentActivity.class, intent);
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (F) f;
			}
		}
		throw new AssertionError("fragment not shown: " + type.getName());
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

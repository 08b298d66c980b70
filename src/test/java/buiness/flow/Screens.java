package buiness.flow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelio.AppTestBase;

import org.robolectric.RuntimeEnvironment;

import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;

/** Walking the screens of the exception, acceptance and approval tests. */
public final class Screens {

	private Screens() {
	}

	/** The first visible TextView under v showing s, or null. */
	public static View withText(View v, String s) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && s.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && v.getVisibility() == View.VISIBLE && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = withText(((ViewGroup) v).getChildAt(i), s);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	/** Clicks the view with id rowId that encloses the first visible text s under root. */
	public static void clickRowOf(View root, String s, int rowId) {
		View v = withText(root, s);
		while (v.getId() != rowId) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** Opens the CommonFragmentActivity an intent asks for, checking that it hosts type, and returns the fragment. */
	@SuppressWarnings("unchecked")
	public static <F extends Fragment> F shown(Intent i, Class<F> type) {
		assertEquals(type.getName(), i.getStringExtra("packageName"));
		CommonFragmentActivity a = AppTestBase.open(CommonFragmentActivity.class, i);
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (F) f;
			}
		}
		throw new AssertionError(type.getName());
	}

	/** Drops the screens started so far (the log-in's start of EMainActivity). */
	public static void drainStarted() {
		while (AppTestBase.nextStarted(new Activity()) != null) {
		}
	}

	/** After logging in: EMainActivity, tab 工作台, the tile named name; returns the intent it starts. */
	public static Intent workTile(String name) {
		drainStarted();
		EMainActivity m = AppTestBase.open(EMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), EMainActivity.class));
		((View) withText(m.getWindow().getDecorView(), name).getParent()).performClick();
		return AppTestBase.nextStarted(m);
	}
}

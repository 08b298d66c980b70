/*
 * Scales views to the screen width. init computes a factor once, and scale walks a view tree,
 * applying it to sizes, margins, paddings and text. init must run before scale; otherwise the
 * factor stays 1 and scale does nothing.
 */
package common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 屏幕适配：布局按 360dp 宽的屏幕设计，init 算出本机屏宽（dp）与设计宽度之比，
 * scale 把控件及其子控件的宽高、外边距、内边距和字号按这个比例缩放。
 */
public class SupportMultipleScreensUtil {

	/** 设计稿的屏幕宽度（dp） */
	private static final float BASE_SCREEN_WIDTH_DP = 360f;
	/**
	 * Shared by all scale calls; a value of 1 means no adjustment.
	 */
	private static float scale = 1f;

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The shorter side is used so that starting in landscape gives the same factor. Example:
		// 1440 px at density 3.5 is about 411 dp, a factor of about 1.14; 1080 px at density 3 is
		// exactly 360 dp, a factor of 1.
		int widthPx = Math.min(dm.widthPixels, dm.heightPixels);
		scale = widthPx / dm.density / BASE_SCREEN_WIDTH_DP;
	}

	public static void scale(View view) {
		if (view == null || scale == 1f) {
			return;
		}
		// Applying scale twice to the same tree multiplies sizes twice, so each view tree should
		// be scaled only once.
		scaleView(view);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				scale(group.getChildAt(i));
			}
		}
	}

	private static void scaleView(View view) {
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// getTextSize is in pixels, so the result is set in pixels to avoid a second density
			// conversion.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
		}
		// The casts truncate: a 15 px padding at a factor of 1.14 becomes 17.
		view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
				(int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			return;
		}
		// MATCH_PARENT / WRAP_CONTENT 为负数，不缩放
		if (lp.width > 0) {
			lp.width = (int) (lp.width * scale);
		}
		if (lp.height > 0) {
			lp.height = (int) (lp.height * scale);
		}
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
			mlp.leftMargin = (int) (mlp.leftMargin * scale);
			mlp.topMargin = (int) (mlp.topMargin * scale);
			mlp.rightMargin = (int) (mlp.rightMargin * scale);
			mlp.bottomMargin = (int) (mlp.bottomMargin * scale);
		}
		view.setLayoutParams(lp);
	}
}

/*
 * Styles a white bold pill with a red rounded background, then wraps the target so the pill sits
 * at a corner or the centre by FrameLayout gravity. If the target is null or has no parent,
 * nothing is wrapped and the badge is left unattached for the caller to place. Position and colour
 * setters update a badge that is already shown.
 */
package common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 挂在目标控件角上的数字气泡。构造时把目标控件换成一个 FrameLayout（占原来的位置和布局参数），
 * 目标控件和气泡都放在里面；气泡初始隐藏，show()/hide() 切换。
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private int badgePosition = POSITION_TOP_RIGHT;
	private int badgeColor = Color.RED;
	private GradientDrawable background;

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		int padH = dip(5);
		setPadding(padH, 0, padH, 0);
		setMinWidth(dip(16));
		setMinHeight(dip(16));
		background = new GradientDrawable();
		// A radius of 8 dp, half the 16 dp minimum height, makes the ends fully round at that
		// height.
		background.setCornerRadius(dip(8));
		background.setColor(badgeColor);
		setBackground(background);
		setVisibility(View.GONE);
		attach(context, target);
	}

	private void attach(Context context, View target) {
		ViewGroup parent = target == null ? null : (ViewGroup) target.getParent();
		if (parent == null) {
			return;
		}
		// The index and layout params are taken before removal so the container gets the target's
		// exact slot and size.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		container.setId(View.generateViewId());
		parent.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Added last, so the badge draws above the target.
		container.addView(this, makeParams());
	}

	private FrameLayout.LayoutParams makeParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			break;
		case POSITION_TOP_RIGHT:
		// Unknown values fall back to top right, the default.
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		return lp;
	}

	/**
	 * 气泡位置：1 左上，2 右上，3 左下，4 右下，5 居中
	 */
	public void setBadgePosition(int position) {
		this.badgePosition = position;
		// Params change only once the badge is inside a FrameLayout; an unattached badge just
		// stores the position.
		if (getParent() instanceof FrameLayout) {
			setLayoutParams(makeParams());
		}
	}

	public void setBadgeBackgroundColor(int color) {
		this.badgeColor = color;
		// The shared GradientDrawable is recoloured in place, and invalidate repaints it.
		background.setColor(color);
		invalidate();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private int dip(float dp) {
		// Converts dp to pixels and truncates: 5 dp at density 2.75 gives 13.75, so 13.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}

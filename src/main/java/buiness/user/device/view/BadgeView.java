/*
 * Draws a small red count badge over another view. setTargetView puts the badge in a FrameLayout
 * together with the target, creating that frame in the target's old slot when the parent is not
 * already a FrameLayout. setBadgeGravity moves the badge within that frame. setBadgeCount updates
 * the text and shows the badge only for positive counts.
 */
package buiness.user.device.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 数字角标：红底白字的圆角小标，贴在目标视图上（按setBadgeGravity的位置），数量为0时隐藏
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		// Sizes are given in dp and converted for the screen density. The 16dp minimum width
		// equals twice the 8dp corner radius.
		int padding = dip2Px(4);
		setPadding(padding, 0, padding, 0);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(dip2Px(8));
		setBackgroundDrawable(background);
		setMinWidth(dip2Px(16));
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
		// Stays hidden until setBadgeCount receives a positive number.
		setVisibility(View.GONE);
	}

	/**
	 * 设置数量，0及以下时隐藏
	 */
	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 角标在目标视图上的位置，如 Gravity.TOP | Gravity.RIGHT
	 */
	public void setBadgeGravity(int gravity) {
		// The cast relies on the FrameLayout.LayoutParams set in the constructor. Setting them
		// again makes the new gravity take effect on the next layout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = gravity;
		setLayoutParams(params);
	}

	/**
	 * 把角标贴到目标视图上：目标视图在原位置被一个FrameLayout替换，目标和角标都放入其中
	 */
	public void setTargetView(View target) {
		// Detaches the badge from any earlier target first, because a view can have only one
		// parent.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		ViewParent parent = target.getParent();
		// An existing FrameLayout parent can already stack the badge over the target, so no
		// wrapper is created. A target with no parent leaves the badge detached.
		if (parent instanceof FrameLayout) {
			((FrameLayout) parent).addView(this);
		} else if (parent instanceof ViewGroup) {
			ViewGroup parentGroup = (ViewGroup) parent;
			// The wrapper takes the target's index and layout params, so siblings and the parent's
			// layout rules stay as they were.
			int index = parentGroup.indexOfChild(target);
			ViewGroup.LayoutParams targetParams = target.getLayoutParams();
			parentGroup.removeView(target);
			FrameLayout container = new FrameLayout(getContext());
			parentGroup.addView(container, index, targetParams);
			container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(this);
		}
	}

	private int dip2Px(float dip) {
		// Truncates by cast. Example: 4dp at density 1.5 gives 6px, and 8dp at density 2.0 gives
		// 16px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
	}
}

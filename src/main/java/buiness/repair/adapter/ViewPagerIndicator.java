package buiness.repair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * ViewPager 的圆点指示器：在 llindicator 中放 count 个圆点，当前页的圆点高亮
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {
	private Context mContext;
	private LinearLayout mLlIndicator;

	public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout llindicator, int count) {
		this.mContext = context;
		this.mLlIndicator = llindicator;
		int size = dp(6);
		for (int i = 0; i < count; i++) {
			View dot = new View(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = size / 2;
			params.rightMargin = size / 2;
			llindicator.addView(dot, params);
		}
		setSelected(viewPager.getCurrentItem());
	}

	private int dp(int value) {
		return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	private void setSelected(int position) {
		for (int i = 0; i < mLlIndicator.getChildCount(); i++) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.OVAL);
			drawable.setColor(i == position ? Color.WHITE : Color.GRAY);
			mLlIndicator.getChildAt(i).setBackgroundDrawable(drawable);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

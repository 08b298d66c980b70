/*
 * Base view for charts: each onDraw hands the canvas to the subclass's render, so the chart is
 * redrawn whenever the view is invalidated. Subclasses also get default chart padding in pixels
 * and a helper that makes a view clickable.
 */
package buiness.sliding.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import org.xclcharts.chart.BarChart3D;
import org.xclcharts.common.DensityUtil;

/**
 * 图表视图的基类：onDraw 时交给子类的 render 在画布上画图表。
 */
public abstract class DemoView extends View {

	public DemoView(Context context) {
		super(context);
	}

	public DemoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DemoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 画出图表
	 */
	public abstract void render(Canvas canvas);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		render(canvas);
	}

	/**
	 * 柱形图、折线图默认的左、上、右、下留白(px)，给轴标签和轴标题留出位置
	 */
	protected int[] getBarLnDefaultSpadding() {
		int[] ltrb = new int[4];
		// The order is left, top, right, bottom; at density 2.0 the array is {40, 60, 30, 80}.
		ltrb[0] = DensityUtil.dip2px(getContext(), 20);
		ltrb[1] = DensityUtil.dip2px(getContext(), 30);
		ltrb[2] = DensityUtil.dip2px(getContext(), 15);
		ltrb[3] = DensityUtil.dip2px(getContext(), 40);
		return ltrb;
	}

	/**
	 * 绑定触摸：让视图接收触摸事件，子类在 onTouchEvent 中用 chart 按触点找图表上的柱
	 */
	public void bindTouch(View view, BarChart3D chart) {
		view.setClickable(true);
	}
}

/*
 * Builds a pull-to-refresh header row in code: one centred text label with 12dp of top and bottom
 * padding, converted to pixels for the screen's density.
 */
package buiness.system.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的头部视图（代码构建）
 */
public class MyHeader extends LinearLayout {

	public MyHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		setPadding(0, padding, 0, padding);
		TextView textView = new TextView(context);
		textView.setText("下拉刷新");
		addView(textView);
	}
}

/*
 * A GridView that measures itself tall enough to show every item. When it sits in a scrolling
 * parent, it lays out all its rows instead of scrolling on its own.
 */
package buiness.check.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 可嵌在ScrollView中的GridView：高度撑开显示全部条目
 */
public class ECGridview extends GridView {

	public ECGridview(Context context) {
		super(context);
	}

	public ECGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ECGridview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The width spec passes through unchanged and only the height spec is replaced. Shifting by
	 * two gives 536870911, which fits the 30 bits a MeasureSpec leaves for size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大的AT_MOST高度测量，显示出全部条目，放在ScrollView中时不再自身滚动
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

/*
 * ListView that measures all its rows at full height and fires an item click only when the finger
 * goes down and comes up on the same row. It remembers the row under the finger at press time and
 * compares it on release.
 */
package buiness.check.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class EwayListView extends ListView {
	private int mPosition;// 保存点击的item的位置

	public EwayListView(Context context) {
		super(context);
	}

	public EwayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EwayListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size lets the list measure every row. The shift keeps that
		// size within the bits a MeasureSpec can hold.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		int x = (int) ev.getX();
		int y = (int) ev.getY();
        boolean result = true;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// 点击listview的position
			mPosition = pointToPosition(x, y);
			result = super.dispatchTouchEvent(ev);
			break;
		// Moves are consumed here and never reach the ListView, so it does not track drags itself.
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			// 离开屏幕时点击的position
			int upPosition = pointToPosition(x, y);
			// 如果是同一个position则调用父类方法响应item的click事件
			if (upPosition == mPosition) {
				result = super.dispatchTouchEvent(ev);
			} else {
				// When press and release land on different rows, the release is swallowed and only
				// the pressed look is cleared.
				setPressed(false);// 防止按下时item有按下效果，需要设置pressed=false，取消按下效果
				invalidate();// 强制重绘，在离开时取消按下效果
				result = true; // 不响应item的click事件
			}
			break;
		default:
			result = super.dispatchTouchEvent(ev);
		}
		return result;
	}
}

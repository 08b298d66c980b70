/*
 * A custom View that draws adapter strings in rows around a fixed centre row and turns vertical
 * drags and taps into changes of the current index. Drags build up a pixel offset, and dragBy
 * steps the index each time that offset passes half a row. Every step goes through setCurrentItem,
 * the single place that clamps the index and notifies change listeners. Scroll listeners hear the
 * start and end of a drag, and click listeners hear a tap on a row before that row becomes
 * current.
 */
package buiness.system.widget.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖直排列WheelAdapter的各项，中间一行为当前项；上下拖动换项，点击某行选中它
 */
public class WheelView extends View {

	private WheelAdapter mAdapter;
	private int mCurrentItem = 0;
	private int mVisibleItems = 5;
	/**
	 * One row is 40dp tall in pixels, and the default height and all offsets are multiples of it.
	 */
	private int mItemHeight;
	/** 拖动中当前项偏离中间行的距离（像素，向上为正） */
	private float mScrollOffset = 0;
	/**
	 * The previous touch y, so each move adds only the distance since the last event.
	 */
	private float mLastY;
	/**
	 * The touch-down y, used only to decide whether the finger has moved past the touch slop.
	 */
	private float mDownY;
	private boolean isScrolling = false;
	private int mTouchSlop;
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mLinePaint = new Paint();

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(Color.LTGRAY);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		// A shorter adapter pulls the current item back to its last index and notifies listeners.
		// An empty adapter resets the current item to 0.
		if (mCurrentItem >= getItemsCount()) {
			setCurrentItem(getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return mAdapter;
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * 设置当前项，超出范围的取边界值；改变时通知OnWheelChangedListener
	 */
	public void setCurrentItem(int index) {
		// Example: with 12 items, index 15 becomes 11 and index -2 becomes 0. Listeners fire only
		// when the result differs from the current item.
		index = Math.max(0, Math.min(index, getItemsCount() - 1));
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void removeClickingListener(OnWheelClickedListener listener) {
		clickingListeners.remove(listener);
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Asks for five rows by default, which is 200dp, unless the parent's measure spec limits
		// it.
		int height = resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
		// Shifts the baseline so that the text's vertical centre sits on the row's centre line.
		float baseline = -(metrics.ascent + metrics.descent) / 2;
		// Draws one extra row on each side: with 5 rows visible, rows -3 to 3 are drawn, so a row
		// that is partly scrolled in is not blank.
		int half = mVisibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = mCurrentItem + i;
			if (index < 0 || index >= getItemsCount()) {
				continue;
			}
			float y = centerY + i * mItemHeight - mScrollOffset;
			mTextPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(mAdapter.getItem(index), centerX, y + baseline, mTextPaint);
		}
		// 中间行上下的分隔线
		canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
		canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			return true;
		}
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = y;
				mDownY = y;
				// Keeps a scrolling parent from taking over the gesture once it starts on this
				// view.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isScrolling && Math.abs(y - mDownY) > mTouchSlop) {
					isScrolling = true;
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingStarted(this);
					}
				}
				if (isScrolling) {
					// A finger moving up lowers y, so mLastY minus y is positive and moves toward
					// later items.
					dragBy(mLastY - y);
				}
				mLastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isScrolling) {
					// 停在最近的一项上
					mScrollOffset = 0;
					isScrolling = false;
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingFinished(this);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Example: with a height of 500px and 100px rows, a tap at y 380 gives
					// (380-250)/100 = 1.3, which rounds to 1, the row below the centre.
					int row = Math.round((y - getHeight() / 2f) / mItemHeight);
					int index = mCurrentItem + row;
					if (index >= 0 && index < getItemsCount()) {
						// Click listeners run before the index changes, so getCurrentItem still
						// returns the old item inside them.
						for (OnWheelClickedListener listener : clickingListeners) {
							listener.onItemClicked(this, index);
						}
						setCurrentItem(index);
					}
				}
				invalidate();
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * 拖动distance像素（向上为正），偏移过半行即换到相邻项
	 */
	private void dragBy(float distance) {
		mScrollOffset += distance;
		float half = mItemHeight / 2f;
		// Example with 100px rows: an offset of 170 passes 50 and steps to the next item, leaving
		// 70. It then steps again, leaving -30, and stops. Both loops stop at the ends of the
		// list.
		while (mScrollOffset > half && mCurrentItem < getItemsCount() - 1) {
			mScrollOffset -= mItemHeight;
			setCurrentItem(mCurrentItem + 1);
		}
		while (mScrollOffset < -half && mCurrentItem > 0) {
			mScrollOffset += mItemHeight;
			setCurrentItem(mCurrentItem - 1);
		}
		// 到两端时不再越过
		mScrollOffset = Math.max(-half, Math.min(half, mScrollOffset));
		invalidate();
	}
}

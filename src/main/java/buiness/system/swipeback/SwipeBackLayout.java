/*
 * A FrameLayout that takes over an activity's decor child and lets the user drag it right from the
 * left edge. ViewDragHelper handles touch and settling, computeScroll drives the animation frames,
 * and mContentLeft tracks the offset so a relayout keeps it. On release, the content settles
 * either fully off-screen or back at 0. When it comes to rest fully off-screen, the activity is
 * finished with no transition. attachToActivity must run once, after the content view is set,
 * before any drag.
 */
package buiness.system.swipeback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 滑动返回的根布局：包住Activity的内容，从左边缘向右拖动内容，
 * 拖过一定距离（或快速滑动）松手后内容滑出并结束Activity，否则弹回原位。
 */
public class SwipeBackLayout extends FrameLayout {

	/** 松手时超过宽度的这个比例就结束Activity */
	private static final float FINISH_PERCENT = 0.3f;

	/**
	 * Set only by attachToActivity; the finish logic relies on it.
	 */
	private Activity mActivity;
	private View mContentView;
	private ViewDragHelper mDragHelper;
	/**
	 * Defaults to true here, but SwipeBackActivity turns it off right after construction.
	 */
	private boolean mEnable = true;
	/** 内容当前向右的偏移 */
	private int mContentLeft;

	public SwipeBackLayout(Context context) {
		super(context);
		mDragHelper = ViewDragHelper.create(this, new DragCallback());
		// Restricts edge detection to the left edge, which is the only way a drag can start.
		mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
	}

	/**
	 * 把Activity的DecorView下的内容移到本布局中，本布局再放回DecorView
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The decor's first child is the whole window content, title bar included, so all of it
		// moves together.
		View decorChild = decor.getChildAt(0);
		decor.removeView(decorChild);
		addView(decorChild);
		mContentView = decorChild;
		// This layout takes the child's place, so the window now draws everything through it.
		decor.addView(this);
	}

	/**
	 * 是否允许滑动返回
	 */
	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	/**
	 * 内容滑出屏幕后结束Activity
	 */
	public void scrollToFinishActivity() {
		// Only starts the slide; computeScroll keeps it moving and onViewDragStateChanged finishes
		// the activity when it stops.
		mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mEnable) {
			// When disabled, touches pass through to the content as if this layout were not there.
			return false;
		}
		return mDragHelper.shouldInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mEnable) {
			return super.onTouchEvent(event);
		}
		mDragHelper.processTouchEvent(event);
		// Returning true keeps the rest of the gesture coming here so the helper can track it.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 重新布局时保持拖动中的偏移
		if (mContentView != null && mContentLeft != 0) {
			// super.onLayout puts the child back at 0; this moves it back by the difference, e.g.
			// an offset of 300 at left 0 moves it +300.
			mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
		}
	}

	@Override
	public void computeScroll() {
		// True while the settle animation is still running; each frame schedules the next until it
		// reaches its target.
		if (mDragHelper.continueSettling(true)) {
			postInvalidateOnAnimation();
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {

		/**
		 * Blocks normal captures; captureChildView in onEdgeDragStarted bypasses this check, so
		 * only a left-edge swipe drags.
		 */
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// 只从左边缘开始拖动，见onEdgeDragStarted
			return false;
		}

		@Override
		public void onEdgeDragStarted(int edgeFlags, int pointerId) {
			// Captures the content view no matter where on the edge the swipe began.
			mDragHelper.captureChildView(mContentView, pointerId);
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// A non-zero range lets ViewDragHelper count horizontal movement toward its touch slop
			// and intercept.
			return getWidth();
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Keeps the content between 0 and the full width, so it can never move left of its
			// home position.
			return Math.min(getWidth(), Math.max(left, 0));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			// Records the offset for onLayout and the finish check.
			mContentLeft = left;
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// Any rightward fling finishes the activity; otherwise the content must pass 30%, e.g.
			// with a width of 1080 the threshold is 324, so a release at 400 finishes and one at
			// 200 springs back.
			int finalLeft = (xvel > 0 || releasedChild.getLeft() > getWidth() * FINISH_PERCENT) ? getWidth() : 0;
			mDragHelper.settleCapturedViewAt(finalLeft, 0);
			invalidate();
		}

		@Override
		public void onViewDragStateChanged(int state) {
			// Finishes only when the content comes to rest fully off-screen. The width check stops
			// a zero-width layout from passing, and isFinishing prevents a second finish.
			if (state == ViewDragHelper.STATE_IDLE && mContentLeft >= getWidth() && getWidth() > 0
					&& !mActivity.isFinishing()) {
				mActivity.finish();
				// No exit animation, because the content has already slid away.
				mActivity.overridePendingTransition(0, 0);
			}
		}
	}
}

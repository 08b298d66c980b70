// Stand-in for XRefreshView (com.andview.refreshview), which no registry here serves. Written from
// the project's callers: a vertical container around the list of the layout. Pulling down while the
// list is at its top calls the listener's onRefresh (and setAutoRefresh(true) does so once it is
// shown); pulling up while the list is at its end calls onLoadMore. The custom header and footer
// show while a refresh or a load is running, until stopRefresh/stopLoadMore.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {
    /** True while a load-more runs (the callers also set it before stopLoadMore). */
    public boolean mPullLoading;
    private boolean mPullRefreshing;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable;
    private long mLastRefreshTime = -1;
    private XRefreshViewListener mListener;
    private View mHeaderView;
    private View mFooterView;
    private float mDownY;
    private final int mTouchSlop;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setCustomHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCustomFooterView(View footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    /** The header does not move in the stand-in. */
    public void setMoveHeadWhenDisablePullRefresh(boolean moveHead) {
    }

    /** Horizontal moves are always passed to the children in the stand-in. */
    public void setMoveForHorizontal(boolean isForHorizontalMove) {
    }

    public void restoreLastRefreshTime(long lastRefreshTime) {
        mLastRefreshTime = lastRefreshTime;
    }

    public long getLastRefreshTime() {
        return mLastRefreshTime;
    }

    /** Starts a refresh as soon as the view is shown (posted, so a listener set afterwards is used). */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh(false);
                }
            });
        }
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mLastRefreshTime = System.currentTimeMillis();
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
    }

    public void stopLoadMore() {
        mPullLoading = false;
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
        }
    }

    private void startRefresh(boolean isPullDown) {
        if (mPullRefreshing || mPullLoading) {
            return;
        }
        mPullRefreshing = true;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
        }
        if (mListener != null) {
            mListener.onRefresh(isPullDown);
        }
    }

    private void startLoadMore() {
        if (mPullRefreshing || mPullLoading) {
            return;
        }
        mPullLoading = true;
        if (mFooterView != null) {
            mFooterView.setVisibility(VISIBLE);
        }
        if (mListener != null) {
            mListener.onLoadMore(false);
        }
    }

    /** The first child that is neither the header nor the footer: the list of the layout. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                View content = getContentView();
                if (content != null && Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mPullRefreshEnable && !content.canScrollVertically(-1)) {
                        startRefresh(true);
                    } else if (dy < 0 && mPullLoadEnable && !content.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

// Stand-in for SpringView (com.liaoinstan.springview), which no registry here serves. Written from
// the project's callers: a vertical container around the list of the layout, with a header and a
// footer built by their DragHander. Pulling down while the list is at its top shows the header,
// tells it how far it is pulled and, once released past its height, starts it and calls onRefresh;
// pulling up at the list's end does the same with the footer and onLoadmore.
// onFinishFreshAndLoad ends both.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SpringView extends LinearLayout {
    private DragHander mHeader;
    private DragHander mFooter;
    private FrameLayout mHeaderBox;
    private FrameLayout mFooterBox;
    private View mHeaderView;
    private View mFooterView;
    private OnFreshListener mListener;
    private float mDownY;
    private boolean mDragging;
    private boolean mPastLimit;
    private boolean mRunning;
    private final int mTouchSlop;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** What a header or a footer does while it is dragged and while it runs. */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        void onPreDrag(View rootView);

        void onDropAnim(View rootView, int dy);

        void onLimitDes(View rootView, boolean upORdown);

        void onStartAnim();

        void onFinishAnim();
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    public void setHeader(DragHander header) {
        if (mHeaderBox != null) {
            removeView(mHeaderBox);
        }
        mHeader = header;
        mHeaderBox = new FrameLayout(getContext());
        mHeaderView = header.getView(LayoutInflater.from(getContext()), mHeaderBox);
        if (mHeaderView != mHeaderBox && mHeaderView.getParent() == null) {
            mHeaderBox.addView(mHeaderView);
        }
        mHeaderBox.setVisibility(GONE);
        addView(mHeaderBox, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(DragHander footer) {
        if (mFooterBox != null) {
            removeView(mFooterBox);
        }
        mFooter = footer;
        mFooterBox = new FrameLayout(getContext());
        mFooterView = footer.getView(LayoutInflater.from(getContext()), mFooterBox);
        if (mFooterView != mFooterBox && mFooterView.getParent() == null) {
            mFooterBox.addView(mFooterView);
        }
        mFooterBox.setVisibility(GONE);
        addView(mFooterBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Ends a running refresh or load: the header or footer finishes and hides. */
    public void onFinishFreshAndLoad() {
        mRunning = false;
        if (mHeaderBox != null && mHeaderBox.getVisibility() == VISIBLE) {
            mHeader.onFinishAnim();
            // The box hides at once here, where the library animates the header or footer back out
            // of sight.
            mHeaderBox.setVisibility(GONE);
        }
        if (mFooterBox != null && mFooterBox.getVisibility() == VISIBLE) {
            mFooter.onFinishAnim();
            mFooterBox.setVisibility(GONE);
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderBox && child != mFooterBox) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mRunning) {
            return super.dispatchTouchEvent(ev);
        }
        View content = getContentView();
        float dy = ev.getY() - mDownY;
        boolean down = dy > 0;
        DragHander hander = down ? mHeader : mFooter;
        FrameLayout box = down ? mHeaderBox : mFooterBox;
        View view = down ? mHeaderView : mFooterView;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                mPastLimit = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (hander == null || content == null || Math.abs(dy) <= mTouchSlop
                        || content.canScrollVertically(down ? -1 : 1)) {
                    break;
                }
                if (!mDragging) {
                    mDragging = true;
                    // Unlike the library, which moves the content with the finger and springs it
                    // back, this stub only shows the header or footer box at its full size;
                    // nothing follows the drag except the dy passed to onDropAnim.
                    box.setVisibility(VISIBLE);
                    hander.onPreDrag(view);
                }
                hander.onDropAnim(view, (int) dy);
                boolean past = Math.abs(dy) > Math.max(view.getHeight(), mTouchSlop * 4);
                if (past != mPastLimit) {
                    mPastLimit = past;
                    hander.onLimitDes(view, down ? !past : past);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && hander != null) {
                    if (mPastLimit && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        mRunning = true;
                        hander.onStartAnim();
                        if (mListener != null) {
                            if (down) {
                                mListener.onRefresh();
                            } else {
                                mListener.onLoadmore();
                            }
                        }
                    } else {
                        box.setVisibility(GONE);
                    }
                }
                mDragging = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

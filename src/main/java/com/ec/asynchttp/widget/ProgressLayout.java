/*
 * Switches a RelativeLayout between three exclusive states: its own content children, a centred
 * progress bar, or a centred error panel of image, text and retry button. The constructors build
 * the progress and error views in code and add them as children, so every other child counts as
 * content. showContent, showProgress and showErrorText all go through switchState, which walks
 * every child and sets its visibility by role. Each content child's visibility is saved when the
 * layout leaves the content state and put back on return, so a child hidden before the round trip
 * stays hidden.
 */
package com.ec.asynchttp.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 三种状态的容器：内容(布局里写的子 View)、加载进度条、错误信息(图片 + 文字 + 重试按钮)。
 * 进度和错误视图在代码里建，同一时刻只显示其中一种状态。
 */
public class ProgressLayout extends RelativeLayout {

    private ProgressBar mProgressView;
    private LinearLayout mErrorView;
    private ImageView mErrorImage;
    private TextView mErrorText;
    private Button mErrorButton;
    /**
     * True while content is showing. switchState uses it so visibilities are saved only on the
     * first switch away and restored only when coming back, not on repeated calls in the same
     * state.
     */
    private boolean mContentShown = true;
    /**
     * Holds each content child's visibility as captured when the content state was left. Entries
     * are removed as they are restored.
     */
    private final Map<View, Integer> mContentVisibility = new HashMap<View, Integer>();

    public ProgressLayout(Context context) {
        super(context);
        init(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, center);

        mErrorView = new LinearLayout(context);
        mErrorView.setOrientation(LinearLayout.VERTICAL);
        mErrorView.setGravity(Gravity.CENTER_HORIZONTAL);
        mErrorImage = new ImageView(context);
        // The image stays hidden until setErrorDrawable gives it a picture, so the panel shows
        // only text by default.
        mErrorImage.setVisibility(GONE);
        mErrorView.addView(mErrorImage);
        mErrorText = new TextView(context);
        mErrorText.setTextColor(Color.GRAY);
        mErrorText.setGravity(Gravity.CENTER);
        mErrorView.addView(mErrorText);
        mErrorButton = new Button(context);
        mErrorButton.setText("重新加载");
        mErrorButton.setVisibility(GONE);
        mErrorView.addView(mErrorButton);
        mErrorView.setVisibility(GONE);
        LayoutParams center2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center2.addRule(CENTER_IN_PARENT);
        addView(mErrorView, center2);
    }

    public void showContent() {
        switchState(false, false);
    }

    public void showProgress() {
        switchState(true, false);
    }

    public void showErrorText(String error) {
        mErrorText.setText(error);
        switchState(false, true);
    }

    /**
     * 错误状态下显示的图片
     */
    public void setErrorDrawable(int resId) {
        mErrorImage.setImageResource(resId);
        mErrorImage.setVisibility(VISIBLE);
    }

    /**
     * 错误状态下重试按钮的点击事件；设置后按钮才显示
     */
    public void setErrorButtonClick(OnClickListener onClickListener) {
        mErrorButton.setOnClickListener(onClickListener);
        // Passing null hides the button again.
        mErrorButton.setVisibility(onClickListener == null ? GONE : VISIBLE);
    }

    /**
     * 离开内容状态时记下各内容子 View 原来的可见性，回到内容状态时还原
     */
    private void switchState(boolean progress, boolean error) {
        boolean showContent = !progress && !error;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mProgressView) {
                child.setVisibility(progress ? VISIBLE : GONE);
            } else if (child == mErrorView) {
                child.setVisibility(error ? VISIBLE : GONE);
            } else if (showContent) {
                // Removing the entry keeps stale views out of the map. A child added while content
                // was hidden has no entry and comes back VISIBLE.
                Integer old = mContentVisibility.remove(child);
                // When content is already showing, a second showContent leaves each child's
                // current visibility alone.
                if (!mContentShown)
                    child.setVisibility(old == null ? VISIBLE : old);
            } else {
                // Saves only on the first switch away. Going from progress to error would
                // otherwise record GONE as the original state and lose the real one.
                if (mContentShown)
                    mContentVisibility.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
        mContentShown = showContent;
    }
}

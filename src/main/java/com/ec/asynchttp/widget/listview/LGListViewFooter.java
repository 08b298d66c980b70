/*
 * Builds the load-more footer as a padded horizontal row holding a small progress bar and hint
 * text, wrapped in an outer LinearLayout. setState swaps between the idle hint and the loading
 * spinner with its text. hide and show collapse and restore only the inner row's height and
 * visibility, so the footer itself stays in the list and keeps its position.
 */
package com.ec.asynchttp.widget.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的"加载更多"：普通状态显示提示文字，加载中显示进度条。
 * hide() 收起为 0 高度(ListView 的 footer 不能移除后再加回)，show() 恢复。
 */
public class LGListViewFooter extends LinearLayout {

    /**
     * setState treats any value other than STATE_LOADING as normal.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;

    private LinearLayout mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public LGListViewFooter(Context context) {
        super(context);
        init(context);
    }

    public LGListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Padding of 10dp. The progress bar is a square three times that size: 30dp, or 90px at
        // density 3.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(pad, pad, pad, pad);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        mContentView.addView(mProgressBar, new LayoutParams(pad * 3, pad * 3));
        mHintView = new TextView(context);
        mHintView.setTextColor(Color.GRAY);
        mHintView.setText("查看更多");
        mContentView.addView(mHintView);
        // hide and show cast the inner row's params back to LinearLayout.LayoutParams, which works
        // because they are set here with that type.
        addView(mContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintView.setText("正在加载...");
        } else {
            mProgressBar.setVisibility(View.GONE);
            mHintView.setText("查看更多");
        }
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Zero height together with GONE means the collapsed footer takes no space, and show must
        // restore both.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.VISIBLE);
    }
}

/*
 * Creates a loading dialog whose content is built in code as a centred column of a progress
 * spinner and message text. newInstance supplies the fragment's style and theme.
 */
package com.ec.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：转圈进度(图标作为进度图)加提示文字，显示时执行一次加载监听。
 */
public class ECLoadDialogFragment extends ECDialogFragment {

    public static ECLoadDialogFragment newInstance(int style, int theme) {
        ECLoadDialogFragment f = new ECLoadDialogFragment();
        f.setStyle(style, theme);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Padding of 16dp, scaled to pixels by the screen density.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(getActivity());
        // The custom drawable replaces the spinner's default animation only when an id was set.
        if (mIndeterminateDrawable != 0)
            progressBar.setIndeterminateDrawable(getResources().getDrawable(mIndeterminateDrawable));
        layout.addView(progressBar);
        TextView textView = new TextView(getActivity());
        textView.setTextColor(Color.DKGRAY);
        textView.setText(mMessage);
        layout.addView(textView);
        // The listener is called from onCreateView, before the view is returned and shown.
        load();
        return layout;
    }
}

/*
 * Shows a refresh dialog made of a centred image and a message. refresh() spins the image once
 * around its centre and calls load(). It runs once when the view is built and again on each tap
 * anywhere on the layout, so every tap asks the listener to load again.
 */
package com.ec.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 刷新对话框：图标加提示文字，显示时和每次点击时转动图标并执行加载监听。
 */
public class ECRefreshDialogFragment extends ECDialogFragment {

    /**
     * Created in onCreateView; refresh can be reached only after that.
     */
    private ImageView mImageView;

    public static ECRefreshDialogFragment newInstance(int style, int theme) {
        ECRefreshDialogFragment f = new ECRefreshDialogFragment();
        f.setStyle(style, theme);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        mImageView = new ImageView(getActivity());
        // With 0, the image stays empty and the spin has nothing visible to rotate.
        if (mIndeterminateDrawable != 0)
            mImageView.setImageResource(mIndeterminateDrawable);
        layout.addView(mImageView);
        TextView textView = new TextView(getActivity());
        textView.setTextColor(Color.DKGRAY);
        textView.setText(mMessage);
        layout.addView(textView);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        refresh();
        return layout;
    }

    private void refresh() {
        // Rotates from 0 to 360 degrees about the image's own centre (0.5 of its width and
        // height), over 1000 ms at constant speed, and plays once without repeating.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        mImageView.startAnimation(rotate);
        // load runs without waiting for the animation. A tap during a spin restarts the spin and
        // loads again.
        load();
    }
}

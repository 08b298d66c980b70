/*
 * Helpers that convert dp to pixels, set text size through that conversion and detach a view from
 * its parent.
 */
package com.ec.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View 工具
 */
public class ECViewUtil {

    /**
     * 按屏幕密度把 dp 值换算成像素
     */
    public static int scaleValue(Context context, int value) {
        // Adding 0.5f before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, so 5.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置文字大小(按 scaleValue 换算后的像素)
     */
    public static void setTextSize(TextView textView, int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleValue(textView.getContext(), size));
    }

    /**
     * 把 View 从它的父容器中移除
     */
    public static void removeSelfFromParent(View view) {
        // Null views and views whose parent is not a ViewGroup are left as they are.
        if (view != null && view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
    }
}

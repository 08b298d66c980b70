/*
 * Starts an endless or counted linear spin of a view about its own centre; the caller sets the
 * length of one turn, the repeat count and the repeat style.
 */
package com.ec.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 动画工具
 */
public class ECAnimationUtil {

    /**
     * 绕 View 中心旋转一周
     *
     * @param durationMillis 一周的时长(毫秒)
     * @param repeatCount    重复次数(Animation.INFINITE 为无限)
     * @param repeatMode     Animation.RESTART 或 Animation.REVERSE
     */
    public static void playRotateAnimation(View view, long durationMillis, int repeatCount, int repeatMode) {
        // RELATIVE_TO_SELF with 0.5f on both axes puts the pivot at the view's centre whatever its
        // size.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(durationMillis);
        rotate.setRepeatCount(repeatCount);
        rotate.setRepeatMode(repeatMode);
        // A linear interpolator keeps the speed even, so repeated turns join without easing at
        // each 360°.
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }
}

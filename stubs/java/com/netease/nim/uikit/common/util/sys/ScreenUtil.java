package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

/**
 * Stand-in for the NetEase IM UIKit (not served; it sits on the NIM SDK, which here is the local
 * in-memory IM of com.netease.nimlib.sdk.LocalIM): screen measures.
 */
public class ScreenUtil {
    public static int dip2px(float dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

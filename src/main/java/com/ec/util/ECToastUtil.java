/*
 * Shows a short toast with the given text in one call.
 */
package com.ec.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ECToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

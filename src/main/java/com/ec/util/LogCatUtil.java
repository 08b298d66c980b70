/*
 * Writes verbose debug logs only while a marker file exists on mounted external storage, which
 * isShowDebug checks on every call. Both ewayLog overloads split text longer than 4000 characters
 * into numbered pieces, one under the fixed tag and one under the caller's tag. ewayLogger sends
 * text wrapped in braces or brackets to Logger's JSON printer and anything else to its debug
 * printer.
 */
package com.ec.util;

import android.os.Environment;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * 日志工具类
 */
public class LogCatUtil {

    private static final String TAG = "EWayHttp";

    public static void ewayLog(String logtxt) {
        if (! isShowDebug()) {
            return;
        }

            if (logtxt.length() > 4000) {
                Log.v(TAG, "sb.length = " + logtxt.length());
                // For 9000 characters chunkCount is 2, so the loop runs three times and logs
                // pieces 0 to 4000, 4000 to 8000, and 8000 to the end.
                int chunkCount = logtxt.length() / 4000;     // integer division
                for (int i = 0; i <= chunkCount; i++) {
                    int max = 4000 * (i + 1);
                    if (max >= logtxt.length()) {
                        Log.v(TAG, "chunk " + i + " of " + chunkCount + ":" + logtxt.substring(4000 * i));
                    } else {
                        Log.v(TAG, "chunk " + i + " of " + chunkCount + ":" + logtxt.substring(4000 * i, max));
                    }
                }
            } else {
                Log.v(TAG, logtxt.toString());
            }
    }


    public static void ewayLog(String tag, String logtxt) {
        if (! isShowDebug()) {
            return;
        }
        if (logtxt.length() > 4000) {
            Log.v(tag, "sb.length = " + logtxt.length());
            int chunkCount = logtxt.length() / 4000;     // integer division
            for (int i = 0; i <= chunkCount; i++) {
                int max = 4000 * (i + 1);
                if (max >= logtxt.length()) {
                    Log.v(tag, "chunk " + i + " of " + chunkCount + ":" + logtxt.substring(4000 * i));
                } else {
                    Log.v(tag, "chunk " + i + " of " + chunkCount + ":" + logtxt.substring(4000 * i, max));
                }
            }
        } else {
            Log.v(tag, logtxt.toString());
        }
    }

    public static void ewayLogger(String logtxt) {
        if (! isShowDebug()) {
            return;
        }

            if (logtxt.startsWith("{") && logtxt.endsWith("}")) {
                Logger.json(logtxt);
            } else if (logtxt.startsWith("[") && logtxt.endsWith("]")) {
                Logger.json(logtxt);
            } else {
                Logger.d(logtxt);
            }
    }

    /**
     * Returns true only when external storage is mounted and debugxxx.txt exists directly in its
     * directory, so each log call does this file check.
     */
    public static Boolean isShowDebug() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/debugxxx.txt");
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Static pass-through to android.util.Log for verbose, debug and error output.
 */
package com.ec.asynchttp.log;

/**
 * 日志输出，交给 android.util.Log。
 */
public class Log {

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before passing it on; the same
        // holds for d and e.
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}

/*
 * Thin info-level wrapper over android.util.Log that logs a null message as the text "null".
 */
package common.util;

import android.util.Log;

/**
 * 本包内的简单日志，交给 android.util.Log。
 */
public class Logger {

	public static void i(String tag, String msg) {
		Log.i(tag, msg == null ? "null" : msg);
	}
}

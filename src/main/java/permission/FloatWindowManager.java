/*
 * Lazily created singleton that answers whether the app may draw windows over other apps. From API
 * 23 it asks Settings.canDrawOverlays; below that level it always answers true.
 */
package permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗（显示在其他应用上层）权限。
 */
public class FloatWindowManager {

	/**
	 * volatile lets the double-checked creation in getInstance publish a fully built object to
	 * other threads.
	 */
	private static volatile FloatWindowManager instance;

	public static FloatWindowManager getInstance() {
		if (instance == null) {
			synchronized (FloatWindowManager.class) {
				if (instance == null) {
					instance = new FloatWindowManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 是否可以在其他应用上层显示窗口；6.0 以下安装时即授予
	 */
	public boolean checkPermission(Context context) {
		// Overlay permission became a runtime setting at API 23 (M), so only newer systems are
		// asked.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return Settings.canDrawOverlays(context);
		}
		return true;
	}
}

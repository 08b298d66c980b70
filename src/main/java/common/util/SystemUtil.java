/*
 * Collects the device IMEI, model and OS release into a map with string keys.
 */
package common.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机信息。
 */
public class SystemUtil {

	/**
	 * 取手机信息："imei"（无权限或取不到时为空串）、"model"、"release"（系统版本）
	 */
	public static Map<String, Object> getPhoneInfo(Context context) {
		Map<String, Object> map = new HashMap<String, Object>();
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A null manager and a null id both leave imei as the empty string.
			if (tm != null && tm.getDeviceId() != null) {
				imei = tm.getDeviceId();
			}
		} catch (Exception e) {
			// 没有 READ_PHONE_STATE 权限时取不到，调用方会改用其他标识
		}
		map.put("imei", imei);
		map.put("model", Build.MODEL);
		map.put("release", Build.VERSION.RELEASE);
		return map;
	}
}

/*
 * Saves and reads one string under "DetailSP_info" in the private "DetailSP" preference file; the
 * reader returns "" before any save.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DetailSPUtil {
	public static String getDetailSPInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("DetailSP",
				Context.MODE_PRIVATE);
		return sp.getString("DetailSP_info", "");
	}

	public static boolean saveDetailSPInfo(Context context, String info) {
		SharedPreferences sp = context.getSharedPreferences("DetailSP",
				Context.MODE_PRIVATE);
		return sp.edit().putString("DetailSP_info", info).commit();
	}
}

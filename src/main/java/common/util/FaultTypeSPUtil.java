/*
 * Saves and reads one string under "FaultTypeSP_info" in the private "FaultTypeSP" preference
 * file; the reader returns "" before any save.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class FaultTypeSPUtil {
	 public static String getFaultTypeSPInfo(Context context) {
			SharedPreferences sp = context.getSharedPreferences("FaultTypeSP",
					Context.MODE_PRIVATE);
			return sp.getString("FaultTypeSP_info", "");
		}

		public static boolean saveFaultTypeSPInfo(Context context, String info) {
			SharedPreferences sp = context.getSharedPreferences("FaultTypeSP",
					Context.MODE_PRIVATE);
			return sp.edit().putString("FaultTypeSP_info", info).commit();
		}
}

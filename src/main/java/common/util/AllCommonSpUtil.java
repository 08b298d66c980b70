/*
 * Static helpers that store and read back values in private app preference files, with one file
 * per feature. Each reader returns a default when nothing was stored: "" for strings, 0 for the
 * long and int, and true for the notification flag. Writers use commit, which writes
 * synchronously, and the ones that return boolean pass back commit's success flag. The meter list,
 * pay list and order parts helpers go through PreferencesStorageModule instead of
 * SharedPreferences. A writer and its reader match only by sharing the same file name and key
 * literals, so changing either in one method alone makes reads fall back to the default.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ddmeng.preferencesprovider.provider.PreferencesStorageModule;

public class AllCommonSpUtil {
	
	/**
	 * Reads what saveChoseDeviceInfo wrote; returns "" until that has run.
	 */
	public static String getChoseDeviceInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("ChoseDeviceSp20170210", Context.MODE_PRIVATE);
		return sp.getString("ChoseDevice", "");
	}

	/**
	 * The returned flag is commit's result, so false means the value did not reach storage.
	 */
	public static boolean saveChoseDeviceInfo(Context context, String position) {
		SharedPreferences sp = context.getSharedPreferences("ChoseDeviceSp20170210", Context.MODE_PRIVATE);
		return sp.edit().putString("ChoseDevice", position).commit();
	}

	public static boolean saveCheckWaterInfo(Context context, String waterstr) {
		SharedPreferences sp = context.getSharedPreferences("checkwaterstrinfo20170802", Context.MODE_PRIVATE);
		return sp.edit().putString("waterstr", waterstr).commit();
	}

	/**
	 * Reads the "waterstr" key of the file that saveCheckWaterInfo writes.
	 */
	public static String getChekcWaterInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("checkwaterstrinfo20170802", Context.MODE_PRIVATE);
		return sp.getString("waterstr", "");
	}

	/**
	 * Uses the same key name as the check water helpers, but a different file, so the two values
	 * do not overwrite each other.
	 */
	public static boolean saveOwershipRepairWaterInfo(Context context, String waterstr) {
		SharedPreferences sp = context.getSharedPreferences("saveOwershipRepairWaterInfo20170802", Context.MODE_PRIVATE);
		return sp.edit().putString("waterstr", waterstr).commit();
	}

	public static String getOwershipWaterInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("saveOwershipRepairWaterInfo20170802", Context.MODE_PRIVATE);
		return sp.getString("waterstr", "");
	}

	/**
	 * Stores under "signAddr" rather than "waterstr"; gettSignAddrWaterInfo must read that same
	 * key.
	 */
	public static boolean saveSignAddrkWaterInfo(Context context, String waterstr) {
		SharedPreferences sp = context.getSharedPreferences("signAddrwaterstrinfo20170802", Context.MODE_PRIVATE);
		return sp.edit().putString("signAddr", waterstr).commit();
	}

	public static String gettSignAddrWaterInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("signAddrwaterstrinfo20170802", Context.MODE_PRIVATE);
		return sp.getString("signAddr", "");
	}

	/**
	 * The caller picks the key, so this one file can hold any number of filter entries, all
	 * removed together by clearRepairListFilterInfo.
	 */
	public static boolean saveRepairListFilterInfo(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("repairorderListInfo20170809", Context.MODE_PRIVATE);
		return sp.edit().putString(key, value).commit();
	}

	public static String getRepairListFilterInfo(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("repairorderListInfo20170809", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * clear wipes every key in the repair list file, not a single filter.
	 */
	public static boolean clearRepairListFilterInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("repairorderListInfo20170809", Context.MODE_PRIVATE);
		return sp.edit().clear().commit();
	}

	/**
	 * Same pattern as the repair list filters but in its own file, so clearing one set leaves the
	 * other intact.
	 */
	public static boolean saveCheckListFilterInfo(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("checkorderListInfo20170811", Context.MODE_PRIVATE);
		return sp.edit().putString(key, value).commit();
	}

	public static String getCheckListFilterInfo(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("checkorderListInfo20170811", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public static boolean clearCheckListFilterInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("checkorderListInfo20170811", Context.MODE_PRIVATE);
		return sp.edit().clear().commit();
	}

	/**
	 * Time and flag are written in two separate edits, each with its own commit, and both results
	 * are discarded.
	 */
	public static void savaNotificaState(Context context, long time, boolean value) {
		SharedPreferences sp = context.getSharedPreferences("NotificationState20170828", Context.MODE_PRIVATE);
		sp.edit().putLong("time", time).commit();
		sp.edit().putBoolean("value", value).commit();
	}

	/**
	 * Returns 0 when no time was ever saved.
	 */
	public static long getNotificaStateTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("NotificationState20170828", Context.MODE_PRIVATE);
		return sp.getLong("time", 0);
	}

	/**
	 * Defaults to true when never saved, unlike the other readers here.
	 */
	public static boolean getNotificaStateBoolean(Context context) {
		SharedPreferences sp = context.getSharedPreferences("NotificationState20170828", Context.MODE_PRIVATE);
		return sp.getBoolean("value", true);
	}

	/**
	 * The commit result is dropped, so callers cannot tell whether the write succeeded.
	 */
	public static void savaRepairOrderCreateInfoState(Context context, String info) {
		SharedPreferences sp = context.getSharedPreferences("repairordercrateinfo20170919", Context.MODE_PRIVATE);
		sp.edit().putString("crateorderinfo", info).commit();

	}

	public static String getRepairOrderCreateInfoState(Context context) {
		SharedPreferences sp = context.getSharedPreferences("repairordercrateinfo20170919", Context.MODE_PRIVATE);
		return sp.getString("crateorderinfo", "");
	}

	/**
	 * Clearing the whole file removes only this feature's data, because the file holds the single
	 * "crateorderinfo" key.
	 */
	public static void clearRepairOrderCreateInfoState(Context context) {
		SharedPreferences sp = context.getSharedPreferences("repairordercrateinfo20170919", Context.MODE_PRIVATE);
		sp.edit().clear().commit();

	}

	public static void savaLoginPersonInfo(Context context, String info) {
		SharedPreferences sp = context.getSharedPreferences("savaLoginPersonInfo20170922", Context.MODE_PRIVATE);
		sp.edit().putString("LoginPersonInfo", info).commit();
	}
	
	public static String getLoginPersonInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("savaLoginPersonInfo20170922", Context.MODE_PRIVATE);
		return sp.getString("LoginPersonInfo", "");
	}
	
	public static void savaCheckContentBoxInfo(Context context, String info) {
		SharedPreferences sp = context.getSharedPreferences("savaCheckContentBoxInfo20171030", Context.MODE_PRIVATE);
		sp.edit().putString("CheckContentBoxInfo", info).commit();
	}

	public static String getCheckContentBoxInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("savaCheckContentBoxInfo20171030", Context.MODE_PRIVATE);
		return sp.getString("CheckContentBoxInfo", "");
	}

	/**
	 * The file name is checkid followed by "boxinfo", so each checkid gets its own file; for
	 * example checkid "42" uses "42boxinfo", and a null checkid concatenates to "nullboxinfo".
	 */
	public static void savaCheckidBoxInfo(Context context, String checkid, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(checkid + "boxinfo", Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	public static String getCheckidBoxInfo(Context context, String checkid,String key) {
		SharedPreferences sp = context.getSharedPreferences(checkid+"boxinfo", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * Clears only the file belonging to the given checkid; files for other checkids stay.
	 */
	public static void clearCheckidBoxInfo(Context context, String checkid) {
		SharedPreferences sp = context.getSharedPreferences(checkid + "boxinfo", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	/**
	 * Writes a string under key1 and an int under key2 in one shared file, using two commits. Read
	 * them back with getJobListClickInfokey1 and getJobListClickInfokey2. If key1 equals key2, the
	 * int replaces the string, and reading that key with getString then throws ClassCastException.
	 */
	public static void savaJobListClickInfo(Context context, String key1,String key2, String value1, int value2) {
		SharedPreferences sp = context.getSharedPreferences("mCheckFlag", Context.MODE_PRIVATE);
		sp.edit().putString(key1, value1).commit();
		sp.edit().putInt(key2, value2).commit();
	}
	
	public static String getJobListClickInfokey1(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("mCheckFlag", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}
	
	/**
	 * Returns 0 when the key is absent.
	 */
	public static int getJobListClickInfokey2(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("mCheckFlag", Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}

	public static void saveJobFlowProcessInfo(Context context, String key1,String value1) {
		SharedPreferences sp = context.getSharedPreferences("saveJobFlowProcessInfo20171127", Context.MODE_PRIVATE);
		sp.edit().putString(key1, value1).commit();
	}

	public static String getJobFlowProcessInfo(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("saveJobFlowProcessInfo20171127", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * Removes every process entry saved through saveJobFlowProcessInfo.
	 */
	public static void clearJobFloewProcessInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("saveJobFlowProcessInfo20171127", Context.MODE_PRIVATE);
		sp.edit().clear().commit();

	}

	public static void saveJobFlowFilterData(Context context, String key1,String value1) {
		SharedPreferences sp = context.getSharedPreferences("saveJobFlowFilterData20171208", Context.MODE_PRIVATE);
		sp.edit().putString(key1, value1).commit();
	}
	
	public static String getJobFlowFilterData(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("saveJobFlowFilterData20171208", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * Clears the filter file used by saveJobFlowFilterData and getJobFlowFilterData.
	 */
	public static void clearFlowFilterData(Context context) {
		SharedPreferences sp = context.getSharedPreferences("saveJobFlowFilterData20171208", Context.MODE_PRIVATE);
		sp.edit().clear().commit();

	}

	/**
	 * The file name and the key are the same literal, so there is one value per app.
	 */
	public static void saveFileDocSetCompanyid(Context context, String info) {
		SharedPreferences sp = context.getSharedPreferences("saveFileDocSetCompanyid20180315", Context.MODE_PRIVATE);
		sp.edit().putString("saveFileDocSetCompanyid20180315", info).commit();
	}

	public static String getFileDocSetCompanyid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("saveFileDocSetCompanyid20180315", Context.MODE_PRIVATE);
		return sp.getString("saveFileDocSetCompanyid20180315", "");
	}

	public static void saveMeterFilterData(Context context, String key,String value) {
		SharedPreferences sp = context.getSharedPreferences("saveMeterFilterData20180411", Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	public static void clearMeterFilterData(Context context) {
		SharedPreferences sp = context.getSharedPreferences("saveMeterFilterData20180411", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	public static String getMeterFilterData(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("saveMeterFilterData20180411", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * The V2 helpers use a different file from saveMeterFilterData, so V1 and V2 filters are
	 * stored and cleared independently.
	 */
	public static void saveMeterFilterDataV2(Context context, String key,String value) {
		SharedPreferences sp = context.getSharedPreferences("saveMeterFilterData20190409", Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	public static void clearMeterFilterDataV2(Context context) {
		SharedPreferences sp = context.getSharedPreferences("saveMeterFilterData20190409", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	public static String getMeterFilterDataV2(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("saveMeterFilterData20190409", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * Each call builds a fresh PreferencesStorageModule over the named store; save, clear and get
	 * find the same data only because they pass the same store name.
	 */
	public static void saveMeterListData(Context context, String key,String value) {
		PreferencesStorageModule myModule = new PreferencesStorageModule(context,"saveMeterListData20180411");
		myModule.put(key, value);
	}

	public static void clearMeterListData(Context context) {
		PreferencesStorageModule myModule = new PreferencesStorageModule(context, "saveMeterListData20180411");
		myModule.clear();
	}

	public static String getMeterListData(Context context, String key) {
		PreferencesStorageModule myModule = new PreferencesStorageModule(context,"saveMeterListData20180411");
		return myModule.getString(key, "");
	}

	/**
	 * Pay list data lives in a separate store from saveMeterListData, so clearMeterListData does
	 * not touch it.
	 */
	public static void saveMeterListDataPay(Context context, String key,String value) {
		PreferencesStorageModule myModule = new PreferencesStorageModule(context,"saveMeterListDataPay20180809");
		myModule.put(key, value);
	}

	public static void clearMeterListDataPay(Context context) {
		PreferencesStorageModule myModule = new PreferencesStorageModule(context, "saveMeterListDataPay20180809");
		myModule.clear();
	}

	public static String getMeterListDataPay(Context context, String key) {
		PreferencesStorageModule myModule = new PreferencesStorageModule(context,"saveMeterListDataPay20180809");
		return myModule.getString(key, "");
	}

	/**
	 * This class has no clear method for the order parts store; entries stay until overwritten.
	 */
	public static void saveOrderPartsData(Context context, String key,String value) {
		PreferencesStorageModule myModule = new PreferencesStorageModule(context,"saveOrderParts20190415");
		myModule.put(key, value);
	}

	public static String getOrderPartsData(Context context, String key) {
		PreferencesStorageModule myModule = new PreferencesStorageModule(context,"saveOrderParts20190415");
		return myModule.getString(key, "");
	}


	/**
	 * The key is the literal prefix with flag appended, e.g. flag "A" gives key
	 * "saveMeterChosedMonth20180507A", so each flag keeps its own value in the same file.
	 */
	public static void saveMeterChosedMonth(Context context, String flag,String value) {
		SharedPreferences sp = context.getSharedPreferences("saveMeterChosedMonth20180507", Context.MODE_PRIVATE);
		sp.edit().putString("saveMeterChosedMonth20180507" + flag, value).commit();
	}

	public static String getMeterChosedMonth(Context context, String flag) {
		SharedPreferences sp = context.getSharedPreferences("saveMeterChosedMonth20180507", Context.MODE_PRIVATE);
		return sp.getString("saveMeterChosedMonth20180507" + flag, "");
	}

	/**
	 * A single value per app, stored under a key equal to the file name.
	 */
	public static void saveCheckMajorType(Context context, String value) {
		SharedPreferences sp = context.getSharedPreferences("saveCheckMajorType20200916", Context.MODE_PRIVATE);
		sp.edit().putString("saveCheckMajorType20200916", value).commit();
	}

	public static String getCheckMajorType(Context context) {
		SharedPreferences sp = context.getSharedPreferences("saveCheckMajorType20200916", Context.MODE_PRIVATE);
		return sp.getString("saveCheckMajorType20200916", "");
	}
}

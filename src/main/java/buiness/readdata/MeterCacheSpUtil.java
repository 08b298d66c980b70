/*
 * Caches the meter IDs that have been read and each meter's reading details for the meter-reading
 * flow, using the same scheme as MeterCacheSpPayUtil but with its own preference files, so the two
 * caches never overwrite each other. IDs are kept as one comma-joined string and added only when
 * they are not already present. Details are appended per meter ID with "##ims##" between entries.
 * Clearing IDs and clearing details act on separate files, and all writes use commit.
 */
package buiness.readdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//缓存抄表的表具编号及抄表明细
public class MeterCacheSpUtil {

    //表具编号
    public static void saveCachedMeterIdInfo(Context context, String id) {
        // The preference file name and its single key share the same string.
        SharedPreferences pref = context.getSharedPreferences("MeterIdInfo20180208", Context.MODE_PRIVATE);
        String ids = pref.getString("MeterIdInfo20180208", "");
        if (TextUtils.isEmpty(ids)) {//第一次直接存储
            pref.edit().putString("MeterIdInfo20180208", id).commit();
        } else {
            // Only exact matches of whole elements count as duplicates; for example, "m1,m2" plus
            // "m3" becomes "m1,m2,m3", while "m2" is ignored.
            if (!Arrays.asList(ids.split(",")).contains(id)) {//id之前没有缓存过才拼在后面再存储
                ids = ids + "," + id;
                pref.edit().putString("MeterIdInfo20180208", ids).commit();
            }
        }
    }

    public static String getCachedMeterIdsInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences("MeterIdInfo20180208", Context.MODE_PRIVATE);
        return pref.getString("MeterIdInfo20180208", "");
    }

    //将该表的id从集合中清除
    public static void clearSingleCachedMeterId(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("MeterIdInfo20180208", Context.MODE_PRIVATE);
        String ids = pref.getString("MeterIdInfo20180208", "");
        // With no stored IDs, nothing is written.
        if (!TextUtils.isEmpty(ids)) {
            List<String> templist = new ArrayList<>();
            String[] idsarry = ids.split(",");
            for (int i = 0; i < idsarry.length; i++) {
                // All copies of the ID are removed; a null id would throw here.
                if (!id.equals(idsarry[i])) {//清除
                    templist.add(idsarry[i]);
                }
            }

            // The survivors are joined with commas and no trailing comma, so "m1,m2,m3" minus "m1"
            // gives "m2,m3"; removing the last ID stores an empty string.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < templist.size(); i++) {
                if (i == (templist.size() - 1)) {
                    sb.append(templist.get(i));
                } else {
                    sb.append(templist.get(i) + ",");
                }
            }
            pref.edit().putString("MeterIdInfo20180208", sb.toString()).commit();
        }

    }

    //清除全部记录
    public static void clearAllmeterId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("MeterIdInfo20180208", Context.MODE_PRIVATE);
        // Empties this file only; the reading details in the other file remain.
        pref.edit().clear().commit();
    }

    //按表具编号追加抄表明细
    public static void saveCachedMeterChaobiaoInfo(Context context, String id, String json) {
        SharedPreferences pref = context.getSharedPreferences("ChaobiaoInfo20180208", Context.MODE_PRIVATE);
        // Reading details are kept in a different file, keyed by meter ID.
        String tempjson = pref.getString(id, "");
        //空就先存上
        if (TextUtils.isEmpty(tempjson)) {
            pref.edit().putString(id, json).commit();
        } else {
            // Entries build up as "first##ims##second"; a reader separates them with that marker.
            tempjson = tempjson + "##ims##" + json;
            pref.edit().putString(id, tempjson).commit();
        }
    }

    public static String getCachedMeterChaobiaoInfo(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("ChaobiaoInfo20180208", Context.MODE_PRIVATE);
        return pref.getString(id, "");
    }

    //清除单个表的抄表明细
    public static void clearSingleMeterChaobiaoInfo(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("ChaobiaoInfo20180208", Context.MODE_PRIVATE);
        // The key is kept with an empty value, which the getter cannot tell apart from a missing
        // key.
        pref.edit().putString(id, "").commit();
    }

    //清除全部记录
    public static void clearAllMeterChaobiaoInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences("ChaobiaoInfo20180208", Context.MODE_PRIVATE);
        // This deletes the details of every meter.
        pref.edit().clear().commit();
    }
}

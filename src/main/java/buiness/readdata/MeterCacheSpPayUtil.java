/*
 * Caches, for the settlement flow, which meters have been read and the reading details of each
 * meter, using two private SharedPreferences files. Meter IDs are kept as one comma-joined string
 * under a single key, and each ID is added only once. Details are stored with the meter ID as the
 * key, and each new entry is appended after a "##ims##" separator. The two stores are independent,
 * so clearing IDs leaves the details in place and clearing details leaves the IDs. Every write
 * uses commit, so it is written synchronously before the method returns.
 */
package buiness.readdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//缓存结算时抄表的表具编号及抄表明细
public class MeterCacheSpPayUtil {

    //表具编号
    public static void saveCachedMeterIdInfo(Context context, String id) {
        // The preference file name and the key inside it are the same string, and this file holds
        // no other key.
        SharedPreferences pref = context.getSharedPreferences("MeterIdPayInfo20180809", Context.MODE_PRIVATE);
        String ids = pref.getString("MeterIdPayInfo20180809", "");
        if (TextUtils.isEmpty(ids)) {//第一次直接存储
            pref.edit().putString("MeterIdPayInfo20180809", id).commit();
        } else {
            // The check matches whole comma-separated elements exactly; for example, with "a,b"
            // stored, saving "b" changes nothing, while saving "c" stores "a,b,c".
            if (!Arrays.asList(ids.split(",")).contains(id)) {//id之前没有缓存过才拼在后面再存储
                ids = ids + "," + id;
                pref.edit().putString("MeterIdPayInfo20180809", ids).commit();
            }
        }
    }

    public static String getCachedMeterIdsInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences("MeterIdPayInfo20180809", Context.MODE_PRIVATE);
        return pref.getString("MeterIdPayInfo20180809", "");
    }

    //将该表的id从集合中清除
    public static void clearSingleCachedMeterId(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("MeterIdPayInfo20180809", Context.MODE_PRIVATE);
        String ids = pref.getString("MeterIdPayInfo20180809", "");
        // When nothing is stored, there is nothing to remove and nothing is written.
        if (!TextUtils.isEmpty(ids)) {
            List<String> templist = new ArrayList<>();
            String[] idsarry = ids.split(",");
            for (int i = 0; i < idsarry.length; i++) {
                // Every occurrence of the ID is dropped; id must not be null, since equals is
                // called on it.
                if (!id.equals(idsarry[i])) {//清除
                    templist.add(idsarry[i]);
                }
            }

            // The remaining IDs are joined again without a trailing comma; for example, "a,b,c"
            // minus "b" gives "a,c". If every ID is removed, an empty string is stored, and the
            // next save then takes the first-time branch.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < templist.size(); i++) {
                if (i == (templist.size() - 1)) {
                    sb.append(templist.get(i));
                } else {
                    sb.append(templist.get(i) + ",");
                }
            }
            pref.edit().putString("MeterIdPayInfo20180809", sb.toString()).commit();
        }

    }

    //清除全部记录
    public static void clearAllmeterId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("MeterIdPayInfo20180809", Context.MODE_PRIVATE);
        // clear removes every key in this preference file, which here means only the ID list; the
        // reading details are kept.
        pref.edit().clear().commit();
    }

    //按表具编号追加抄表明细
    public static void saveCachedMeterChaobiaoInfo(Context context, String id, String json) {
        SharedPreferences pref = context.getSharedPreferences("ChaobiaoPayInfo20180809", Context.MODE_PRIVATE);
        // The details use a separate preference file, with one key per meter ID.
        String tempjson = pref.getString(id, "");
        //空就先存上
        if (TextUtils.isEmpty(tempjson)) {
            pref.edit().putString(id, json).commit();
        } else {
            // For example, after saving "j1" and then "j2", the stored value is "j1##ims##j2";
            // readers must split on "##ims##" to get the individual entries back.
            tempjson = tempjson + "##ims##" + json;
            pref.edit().putString(id, tempjson).commit();
        }
    }

    public static String getCachedMeterChaobiaoInfo(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("ChaobiaoPayInfo20180809", Context.MODE_PRIVATE);
        return pref.getString(id, "");
    }

    //清除单个表的抄表明细
    public static void clearSingleMeterChaobiaoInfo(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("ChaobiaoPayInfo20180809", Context.MODE_PRIVATE);
        // This writes an empty string rather than removing the key; the getter returns "" either
        // way.
        pref.edit().putString(id, "").commit();
    }

    //清除全部记录
    public static void clearAllMeterChaobiaoInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences("ChaobiaoPayInfo20180809", Context.MODE_PRIVATE);
        // This removes the stored details for every meter at once.
        pref.edit().clear().commit();
    }
}

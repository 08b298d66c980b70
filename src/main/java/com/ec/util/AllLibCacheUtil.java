/*
 * Stores login-related strings in app-private SharedPreferences and reads them back. Each getter
 * returns an empty string when nothing was stored. The login response, company id, company name,
 * user type and company list all share one preferences file, so clearing that file wipes all five
 * together. The history of users who logged in, the per-key name and phone values, and the up
 * company id each live in their own file. Every write uses commit, so the value is on disk before
 * the method returns.
 */
package com.ec.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AllLibCacheUtil {

    public static void savaLoginInfo(Context ctx,String param) {
        SharedPreferences pref = ctx.getSharedPreferences("savaLoginHttpMess20171101", Context.MODE_PRIVATE);
        pref.edit().putString("LoginHttpBackInfo",param).commit();

    }

    /**
     * The default of "" rather than null means callers can test for a missing value with
     * TextUtils.isEmpty and never get a null back.
     */
    public static String getLoginInfo(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("savaLoginHttpMess20171101", Context.MODE_PRIVATE);
        return sharedPreferences.getString("LoginHttpBackInfo", "");
    }

    public static void savaLocCompanyidInfo(Context ctx,String param) {
        SharedPreferences pref = ctx.getSharedPreferences("savaLoginHttpMess20171101", Context.MODE_PRIVATE);
        pref.edit().putString("LocCompanyidInfoId",param).commit();

    }

    public static String getLocCompanyidInfo(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("savaLoginHttpMess20171101", Context.MODE_PRIVATE);
        return sharedPreferences.getString("LocCompanyidInfoId", "");
    }

    public static void savaLocCompanyNameInfo(Context ctx,String param) {
        SharedPreferences pref = ctx.getSharedPreferences("savaLoginHttpMess20171101", Context.MODE_PRIVATE);
        pref.edit().putString("LocCompanyidInfoName",param).commit();

    }

    public static String getLocCompanyNameInfo(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("savaLoginHttpMess20171101", Context.MODE_PRIVATE);
        return sharedPreferences.getString("LocCompanyidInfoName", "");
    }

    public static void savaLocUserTypeInfo(Context ctx,String param) {
        SharedPreferences pref = ctx.getSharedPreferences("savaLoginHttpMess20171101", Context.MODE_PRIVATE);
        pref.edit().putString("LocUserTypeInfoName",param).commit();

    }

    public static String getLocUserTypeInfo(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("savaLoginHttpMess20171101", Context.MODE_PRIVATE);
        return sharedPreferences.getString("LocUserTypeInfoName", "");
    }

    public static void savaUserCompanyListInfo(Context ctx,String param) {
        SharedPreferences pref = ctx.getSharedPreferences("savaLoginHttpMess20171101", Context.MODE_PRIVATE);
        pref.edit().putString("userCompanyListInfo",param).commit();

    }

    public static String getUserCompanyListInfo(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("savaLoginHttpMess20171101", Context.MODE_PRIVATE);
        return sharedPreferences.getString("userCompanyListInfo", "");
    }

    /**
     * Clears every key in the shared login file, including the company id, company name, user type
     * and company list, not only the login response. The other three preferences files are left
     * untouched. Unlike the rest of this class it is an instance method.
     */
    public void clearLoginInfo(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("savaLoginHttpMess20171101", Context.MODE_PRIVATE);
        pref.edit().clear().commit();
    }

    /**
     * Appends to a comma-separated list instead of overwriting it. For example, stored "" plus "a"
     * gives "a", then "b" gives "a,b", then "c" gives "a,b,c". Nothing filters duplicates, so
     * saving "a" twice yields "a,a". A param that itself contains a comma reads back as several
     * entries to anyone who splits on commas.
     */
    public static void saveCommonUserHadLogined(Context ctx,String param) {
        SharedPreferences pref = ctx.getSharedPreferences("saveCommonUserHadLogined20180626", Context.MODE_PRIVATE);
        // The current value is read from the same file before writing, and the earlier commit has
        // already finished, so the join sees the last saved list.
        String oldparam = getCommonUserHadLogined(ctx);
        if (TextUtils.isEmpty(oldparam)){
            pref.edit().putString("CommonUserHadLogined",param).commit();
        }else {
            pref.edit().putString("CommonUserHadLogined",oldparam+","+param).commit();
        }

    }

    public static String getCommonUserHadLogined(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("saveCommonUserHadLogined20180626", Context.MODE_PRIVATE);
        return sharedPreferences.getString("CommonUserHadLogined", "");
    }

    /**
     * The caller picks the key, so this file can hold any number of entries. The matching getter
     * must be given the identical key string, or it returns "".
     */
    public static void saveCommonUserLoginNameAndPhone(Context ctx,String key,String param) {
        SharedPreferences pref = ctx.getSharedPreferences("saveCommonUserLoginNameAndPhone20180626", Context.MODE_PRIVATE);
        pref.edit().putString(key,param).commit();

    }

    public static String getCommonUserLoginNameAndPhone(Context ctx,String key) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("saveCommonUserLoginNameAndPhone20180626", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public static void savaUpCompanyidInfo(Context ctx,String param) {
        SharedPreferences pref = ctx.getSharedPreferences("savaUpCompanyidInfo20171211", Context.MODE_PRIVATE);
        pref.edit().putString("upcompanyid",param).commit();

    }

    public static String getUpCompanyidInfo(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("savaUpCompanyidInfo20171211", Context.MODE_PRIVATE);
        return sharedPreferences.getString("upcompanyid", "");
    }

    /**
     * Clears the whole up-company file. Among the keys this class writes, that file holds only
     * "upcompanyid".
     */
    public static void clearUpCompanyidInfo(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("savaUpCompanyidInfo20171211", Context.MODE_PRIVATE);
        pref.edit().clear().commit();
    }

}

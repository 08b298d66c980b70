/*
 * Looks up resource ids by name in the app's own package, for the id and layout types. The lookup
 * returns 0 when no resource of that name and type exists.
 */
package com.ec.asynchttp.util;

import android.content.Context;

/**
 * 按名字查资源 id(在应用自己的包里查)，找不到时返回 0。
 */
public class ResUtils {

    public static int getIdResIDByName(Context context, String name) {
        return getResIDByName(context, name, "id");
    }

    public static int getLayoutResIDByName(Context context, String name) {
        return getResIDByName(context, name, "layout");
    }

    private static int getResIDByName(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

// Stand-in for preferences-provider's PreferencesStorageModule (com.ddmeng.preferencesprovider),
// which no registry here serves: string values kept under a name, backed by the SharedPreferences of
// that name.
package com.ddmeng.preferencesprovider.provider;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesStorageModule {
    private final SharedPreferences preferences;

    public PreferencesStorageModule(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void clear() {
        preferences.edit().clear().commit();
    }
}

/*
 * Wraps one private SharedPreferences file, named in the constructor, with getters that fall back
 * to the given default.
 */
package com.calvonex.smart.ningxiabwg.m.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写一个 SharedPreferences 文件
 */
public class SharedPrefUtil {

    private final SharedPreferences mPreferences;

    public SharedPrefUtil(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getPrefString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void setPrefString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getPrefBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void setPrefBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}

/*
 * Every read and write opens the SDK's private preferences file in the host app's context. Android
 * keeps one SharedPreferences object per file name in the process, so repeated lookups share its
 * cached values.
 */
package com.lzx.sdk.reader_business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzx.sdk.reader_business.sdk_center.SdkRute;

/**
 * The SDK's preferences, kept in the host app's "lzx_sdk_sp" file.
 */
public class SharedPreUtils {
    public static final String SP_NAME = "lzx_sdk_sp";
    private static final SharedPreUtils INSTANCE = new SharedPreUtils();

    public static SharedPreUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return SdkRute.getHostAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply makes the new value readable at once and writes the file in the background, so the
        // write may be lost if the process dies right after.
        sp().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}

/*
 * Lazily created singleton over the application's private "reader_sp" SharedPreferences, offering
 * typed reads and writes for string, int, boolean and long values. The constructor stores the
 * preferences and a single Editor in static fields shared by all calls. Every write calls apply,
 * so it returns before the data reaches disk.
 */
package com.lzx.basecomponent.component.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzx.basecomponent.BaseApplication;

public class SpUtils {
    private static SpUtils instance;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private SpUtils() {
        // BaseApplication.getInstance() must already be non-null when getInstance first runs.
        preferences = BaseApplication.getInstance().getSharedPreferences("reader_sp", Context.MODE_PRIVATE);
        // One Editor is reused by every write; each put applies at once, so nothing is batched
        // across calls.
        editor = preferences.edit();
    }
    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 清除数据
     * @param keys keys
     */
    public void removeKeys(String... keys) {
        // A null or empty argument list does nothing.
        if (keys == null || keys.length == 0) {
            return;
        }
        for (String key : keys) {
            // Each key gets its own apply, so removing three keys queues three writes.
            editor.remove(key).apply();
        }
    }
    /**
     * Getters return defaultVal when the key is absent; a key stored with a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public String getString(String key, String defaultVal) {
        return preferences.getString(key, defaultVal);
    }
    public void putString(String key, String val) {
        editor.putString(key, val);
        editor.apply();
    }

    public void putInt(String key, int val) {
        editor.putInt(key, val);
        editor.apply();
    }

    public void putBoolean(String key, boolean val) {
        editor.putBoolean(key, val);
        editor.apply();
    }


    public void putLong(String key, long val) {
        editor.putLong(key, val);
        editor.apply();
    }


    public int getInt(String key, int defaultVal) {
        return preferences.getInt(key, defaultVal);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return preferences.getBoolean(key, defaultVal);
    }

    public long getLong(String key, long defaultVal) {
        return preferences.getLong(key, defaultVal);
    }
}

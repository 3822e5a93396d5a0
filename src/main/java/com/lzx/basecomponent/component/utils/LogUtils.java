package com.lzx.basecomponent.component.utils;

import android.util.Log;

/**
 * The app shell's log. log(tag, format, args...) formats with String.format.
 */
public class LogUtils {
    private static final String TAG = "LzxApp";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String format, Object[] args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void log(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }
}

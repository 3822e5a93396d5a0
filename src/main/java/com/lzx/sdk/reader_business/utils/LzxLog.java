package com.lzx.sdk.reader_business.utils;

import android.util.Log;

import com.lzx.sdk.reader_business.sdk_center.ClientCenter;

/**
 * The SDK's log. Formats use String.format; nothing is printed unless the host initialised the SDK
 * with debug on.
 */
public class LzxLog {
    private static final String TAG = "LzxSdk";

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static void i(String msg) {
        if (ClientCenter.isClient_debug()) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (ClientCenter.isClient_debug()) {
            Log.i(tag, format(format, args));
        }
    }

    public static void iSimple(String format, Object... args) {
        if (ClientCenter.isClient_debug()) {
            Log.i(TAG, format(format, args));
        }
    }

    public static void d(String tag, String format, Object... args) {
        if (ClientCenter.isClient_debug()) {
            Log.d(tag, format(format, args));
        }
    }

    public static void e(String tag, String msg) {
        if (ClientCenter.isClient_debug()) {
            Log.e(tag, msg);
        }
    }

    /**
     * Errors meant for the host app's developer: printed whatever the debug flag says.
     */
    public static void e_client(String tag, String format, Object[] args) {
        Log.e(tag, format(format, args));
    }

    public static void ad(String format, Object... args) {
        if (ClientCenter.isClient_debug()) {
            Log.i(TAG + "_ad", format(format, args));
        }
    }
}

/*
 * Shows a short toast through the host app's context unless the text is empty or the context is
 * null.
 */
package com.lzx.sdk.reader_business.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lzx.sdk.reader_business.sdk_center.SdkRute;

/**
 * Short toasts; an empty text shows nothing.
 */
public class ToastUtils {

    public static void showSimple(String text) {
        showSimple(text, SdkRute.getHostAppContext());
    }

    public static void showSimple(String text, Context context) {
        if (TextUtils.isEmpty(text) || context == null) {
            return;
        }
        // Using the application context keeps the toast from holding on to an activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}

package com.lzx.sdk.reader_business.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.lzx.sdk.reader_business.sdk_center.SdkRute;

import java.util.UUID;

/**
 * A mark that tells this device apart: the ANDROID_ID, or, where the device has none, a random id
 * made once and kept in the preferences.
 */
public class DeviceUtils {
    private static final String KEY_DEVICE_MARK = "lzx.utils_key_device_mark";

    public static String obtainDeviceMark() {
        String mark = SharedPreUtils.getInstance().getString(KEY_DEVICE_MARK, "");
        if (!TextUtils.isEmpty(mark)) {
            return mark;
        }
        mark = Settings.Secure.getString(SdkRute.getHostAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(mark)) {
            mark = UUID.randomUUID().toString().replace("-", "");
        }
        SharedPreUtils.getInstance().putString(KEY_DEVICE_MARK, mark);
        return mark;
    }
}

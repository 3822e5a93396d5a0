package com.lzx.sdk.reader_business.utils.user;

import com.lzx.sdk.reader_business.utils.SharedPreUtils;

/**
 * The user's reader settings kept in the preferences.
 */
public class SettingUtils {
    public static final String KEY_AUTO_PAY = "lzx.utils_key_auto_pay";

    /**
     * Turns buying the next paid chapter automatically on or off.
     */
    public static void settingAutoPey(boolean autoPay) {
        SharedPreUtils.getInstance().putBoolean(KEY_AUTO_PAY, autoPay);
    }
}

package com.lzx.sdk.reader_business.utils.read_utils;

import android.app.Activity;
// UNWRITTEN
public class BrightnessUtils {

    public static void setBrightness(Activity activity, int brightness, boolean followSystem) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

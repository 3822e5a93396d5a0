package com.lzx.sdk.reader_business.utils.read_utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The reading window's brightness: 0 to 255, or the system's when followSystem is set or the
 * value is negative.
 */
public class BrightnessUtils {
    public static void setBrightness(Activity activity, int brightness, boolean followSystem) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = followSystem || brightness < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(1, brightness) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}

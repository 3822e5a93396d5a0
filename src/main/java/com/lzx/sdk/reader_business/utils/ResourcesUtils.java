/*
 * Each call looks up the host app's Resources again, so SdkRute must know the host context before
 * any of these methods are used.
 */
package com.lzx.sdk.reader_business.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import com.lzx.sdk.reader_business.sdk_center.SdkRute;

/**
 * Reads the SDK's resources through the host app's context.
 */
public class ResourcesUtils {

    private static Resources resources() {
        return SdkRute.getHostAppContext().getResources();
    }

    public static int getColorInt(int colorRes) {
        return resources().getColor(colorRes);
    }

    public static int getDimensionInt(int dimenRes) {
        return resources().getDimensionPixelSize(dimenRes);
    }

    public static String getString(int stringRes) {
        return resources().getString(stringRes);
    }

    /**
     * Multiplies dp by the display density and drops the fraction: 10.5dp at density 2 gives 21,
     * and 10.3dp gives 20.
     */
    public static int getDptoPX(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources().getDisplayMetrics());
    }

    public static int getStateBarHeight() {
        int id = resources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension.
        return id > 0 ? resources().getDimensionPixelSize(id) : 0;
    }
}

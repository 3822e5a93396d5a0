package com.lzx.ad_zoom.utils;

import android.util.Log;

/**
 * Stand-in for the ad library com.lzx.ad_zoom (an ad service, not served by any registry). It shows
 * no ad: every render reports an AdException to its listener.
 */
public class AdZoomLog {
    private static final String TAG = "AdZoom";

    public static void i(String format, Object... args) {
        Log.i(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void net(String format, Object... args) {
        Log.i(TAG, args.length == 0 ? format : String.format(format, args));
    }
}

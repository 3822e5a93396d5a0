package com.lzx.ad_zoom.core.docker;

import android.app.Activity;

/**
 * Stand-in for the ad library com.lzx.ad_zoom (an ad service, not served by any registry). It shows
 * no ad: every render reports an AdException to its listener.
 */
public class AdVideo {
    public void play(Activity activity) {
    }
}

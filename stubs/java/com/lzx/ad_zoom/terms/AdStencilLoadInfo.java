package com.lzx.ad_zoom.terms;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad library com.lzx.ad_zoom (an ad service, not served by any registry). It shows
 * no ad: every render reports an AdException to its listener.
 */
public class AdStencilLoadInfo {
    private final Activity activity;
    private final ViewGroup container;

    public AdStencilLoadInfo(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setPaddingLeftPx(int px) {
    }

    public void setPadingTopPx(int px) {
    }

    public void setPadingRightPx(int px) {
    }

    public void setPadingBottomPx(int px) {
    }

    public void setStencilViewHorizontalIndent(int px) {
    }
}

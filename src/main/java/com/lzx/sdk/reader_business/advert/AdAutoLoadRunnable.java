package com.lzx.sdk.reader_business.advert;

import android.widget.FrameLayout;

/**
 * A timed ad refresh, posted on the ad's frame: when it runs while the frame is still on screen the
 * callback renders a new ad; a frame closed or gone in the meantime is left alone.
 */
public class AdAutoLoadRunnable implements Runnable {
    private final FrameLayout adFrameLayout;
    private final AdAutoLoadCallBack callBack;

    public AdAutoLoadRunnable(FrameLayout adFrameLayout, AdAutoLoadCallBack callBack) {
        this.adFrameLayout = adFrameLayout;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        if (adFrameLayout.isShown() && callBack != null) {
            callBack.conform();
        }
    }
}

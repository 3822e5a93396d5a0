package com.lzx.sdk.reader_business.advert;

import android.widget.FrameLayout;

// UNWRITTEN
public class AdAutoLoadRunnable implements Runnable {

    public AdAutoLoadRunnable(FrameLayout arg0, AdAutoLoadCallBack arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

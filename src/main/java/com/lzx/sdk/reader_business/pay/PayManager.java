package com.lzx.sdk.reader_business.pay;

import android.content.Context;

// UNWRITTEN
public class PayManager {

    public Context getContext() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public PayListener getPayListener() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public int getWxOriginalUrl() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public String getZFBOriginalUrl() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public boolean isAutoClose() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

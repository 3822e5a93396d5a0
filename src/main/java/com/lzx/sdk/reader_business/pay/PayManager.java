package com.lzx.sdk.reader_business.pay;

import android.content.Context;

import com.lzx.sdk.reader_business.http.contact.ZXApi;

/**
 * What the pay dialogs need from the page that pays: its context, who hears how the payment goes,
 * the observer pages that fetch the order's pay link, and whether the dialog closes by itself when
 * the payment succeeds.
 */
public class PayManager {
    private final Context context;
    private final PayListener payListener;
    private final boolean autoClose;

    public PayManager(Context context, PayListener payListener, boolean autoClose) {
        this.context = context;
        this.payListener = payListener;
        this.autoClose = autoClose;
    }

    public Context getContext() {
        return context;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public String getWxOriginalUrl() {
        return ZXApi.PAY_H5_WEIXIN;
    }

    public String getZFBOriginalUrl() {
        return ZXApi.PAY_H5_ZHIFUBAO;
    }

    public boolean isAutoClose() {
        return autoClose;
    }
}

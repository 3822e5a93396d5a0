package com.lzx.sdk.reader_business.pay;

/**
 * Progress of a recharge payment.
 */
public interface PayListener {

    void onFailed(int code);

    void onStart();

    void onSuccess();
}

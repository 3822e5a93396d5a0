package com.lzx.sdk.reader_business.pay;

// UNWRITTEN
public interface PayListener {

    void onFailed(int arg0);

    void onStart();

    void onSuccess();
}

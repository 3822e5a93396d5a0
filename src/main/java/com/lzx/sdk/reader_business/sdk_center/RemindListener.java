package com.lzx.sdk.reader_business.sdk_center;

// UNWRITTEN
public interface RemindListener {
    void onCancel();

    void onConfirm();

}

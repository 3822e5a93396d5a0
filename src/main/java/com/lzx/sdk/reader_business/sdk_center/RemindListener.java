package com.lzx.sdk.reader_business.sdk_center;

/**
 * Answer to a reminder dialog.
 */
public interface RemindListener {
    void onCancel();

    void onConfirm();

}

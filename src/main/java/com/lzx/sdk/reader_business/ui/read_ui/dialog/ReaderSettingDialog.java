package com.lzx.sdk.reader_business.ui.read_ui.dialog;

import android.content.Context;
import android.app.Dialog;
// UNWRITTEN
public class ReaderSettingDialog extends Dialog {

    public ReaderSettingDialog(Context arg0, OnReaderSettingChangeListener arg1) {
        super(arg0);
        throw new UnsupportedOperationException("UNWRITTEN");
    }
    public interface OnReaderSettingChangeListener {
        void setTextSize(int sizeProgress);

        void setLineSpace(float space);

        void setPageMode(int mode);

        void setBgColor(int color);

        void onClose();
    }

}

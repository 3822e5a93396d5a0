package com.lzx.sdk.reader_business.ui.read_ui.dialog;

import android.content.Context;
import android.app.Dialog;
// UNWRITTEN
public class LightSettingDialog extends Dialog {

    public LightSettingDialog(Context arg0) {
        super(arg0);
        throw new UnsupportedOperationException("UNWRITTEN");
    }

}

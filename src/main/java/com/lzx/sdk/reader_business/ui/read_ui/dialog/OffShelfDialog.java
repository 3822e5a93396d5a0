package com.lzx.sdk.reader_business.ui.read_ui.dialog;

import android.content.Context;
import android.app.Dialog;
// UNWRITTEN
public class OffShelfDialog extends Dialog {

    public OffShelfDialog(Context arg0) {
        super(arg0);
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void show(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public interface onBackDialogClickListener {
        void onClose(String targetNovelId);
    }

    public void setListener(onBackDialogClickListener listener) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

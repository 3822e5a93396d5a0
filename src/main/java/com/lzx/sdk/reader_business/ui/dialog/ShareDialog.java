package com.lzx.sdk.reader_business.ui.dialog;

import android.content.Context;
import android.app.Dialog;
// UNWRITTEN
public class ShareDialog extends Dialog {

    public ShareDialog(Context arg0) {
        super(arg0);
        throw new UnsupportedOperationException("UNWRITTEN");
    }
    public interface Listener {
        void onChecked(int channel);
    }

    public void setListener(Listener arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

}

package com.lzx.basecomponent.component.utils;

import android.content.Context;
import android.app.Dialog;
// UNWRITTEN
public class PermissionDialog extends Dialog {

    public PermissionDialog(Context arg0) {
        super(arg0);
        throw new UnsupportedOperationException("UNWRITTEN");
    }
    public interface PermissionListener {
        void onConfirm();

        void onCancel();
    }

    public void setListener(PermissionListener arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setMessage(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

}

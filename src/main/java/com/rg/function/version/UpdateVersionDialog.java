package com.rg.function.version;

import android.app.Dialog;
import android.content.Context;

// UNWRITTEN
public class UpdateVersionDialog extends Dialog {

    private UpdateVersionDialog(Context context) {
        super(context);
    }
    public interface UpdateListener {
        void onCancel();

        void onExit();

        void onDownloadFailed(boolean isMandatory, Throwable e);

        void onDownloadSuccess(String apkPath);
    }

    public static UpdateVersionDialog create(Context arg0, UpdateVersionInfo arg1, UpdateListener arg2) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

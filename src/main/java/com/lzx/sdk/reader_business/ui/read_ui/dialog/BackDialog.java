package com.lzx.sdk.reader_business.ui.read_ui.dialog;

import android.content.Context;
import android.app.Dialog;
import com.lzx.sdk.reader_business.entity.Novel;

// UNWRITTEN
public class BackDialog extends Dialog {

    public BackDialog(Context arg0) {
        super(arg0);
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setNovel(Novel arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void show(boolean arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public interface onBackDialogClickListener {
        void onClose(String targetNovelId);

        void onAddBookshelf();
    }

    public void setListener(onBackDialogClickListener listener) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

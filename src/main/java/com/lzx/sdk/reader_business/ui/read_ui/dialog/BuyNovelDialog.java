package com.lzx.sdk.reader_business.ui.read_ui.dialog;

import android.content.Context;
import android.app.Dialog;
// UNWRITTEN
public class BuyNovelDialog extends Dialog {

    public BuyNovelDialog(Context arg0, BuyNovelListener arg1) {
        super(arg0);
        throw new UnsupportedOperationException("UNWRITTEN");
    }
    public interface BuyNovelListener {
        void buyNovel(String novelId, int buyType, String ids, String price, int count);
    }

    public void showWithRefresh(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, int arg6) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

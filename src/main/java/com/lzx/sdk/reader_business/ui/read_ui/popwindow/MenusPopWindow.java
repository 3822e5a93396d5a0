package com.lzx.sdk.reader_business.ui.read_ui.popwindow;

import android.content.Context;
import android.widget.PopupWindow;
import android.view.View;

// UNWRITTEN
public class MenusPopWindow extends PopupWindow {

    public MenusPopWindow(Context arg0) {
        super(arg0);
        throw new UnsupportedOperationException("UNWRITTEN");
    }
    public interface PopWindowMenuListener {
        void onAddBookMark();

        void onDeleteBookMark();

        void onClickShare();
    }

    public void setAddBookMark(boolean arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setListener(PopWindowMenuListener arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setShowShareBtn(boolean arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void showPop(View arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

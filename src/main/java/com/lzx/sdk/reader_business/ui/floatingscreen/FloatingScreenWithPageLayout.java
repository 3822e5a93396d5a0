package com.lzx.sdk.reader_business.ui.floatingscreen;

import android.view.View;
import android.content.Context;
import com.lzx.sdk.reader_business.entity.FloatingScreenConfigBean;
import android.widget.PopupWindow;
// UNWRITTEN
public class FloatingScreenWithPageLayout extends PopupWindow implements IFloatingScreenWindowSkill {

    public FloatingScreenWithPageLayout(Context arg0, FloatingScreenConfigBean arg1) {
        super(arg0);
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void showFloatingScreen(View anchorView) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void onWindowDeattch() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void onPageDestory() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

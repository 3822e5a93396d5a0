package com.lzx.sdk.reader_business.ui.floatingscreen;

import android.view.View;

// UNWRITTEN
public interface IFloatingScreenWindowSkill {
    void showFloatingScreen(View anchorView);

    void onWindowDeattch();

    void onPageDestory();

}

package com.lzx.sdk.reader_business.ui.floatingscreen;

import android.view.View;

/**
 * A floating screen shown over a page.
 */
public interface IFloatingScreenWindowSkill {
    void showFloatingScreen(View anchorView);

    void onWindowDeattch();

    void onPageDestory();

}

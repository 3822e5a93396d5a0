package com.lzx.sdk.reader_business.ui.floatingscreen;

import android.content.Context;
import android.view.View;

import com.lzx.sdk.reader_business.entity.FloatingScreenConfigBean;

/**
 * A floating image over the page at the configured offset from the screen's corner (in canvas
 * pixels); the page under it stays usable.
 */
public class FloatingScreenPopDIY extends FloatingScreenPopFull {

    public FloatingScreenPopDIY(Context context, FloatingScreenConfigBean bean) {
        super(context, bean);
    }

    @Override
    protected boolean fullScreen() {
        return false;
    }

    @Override
    protected int[] position(View anchorView) {
        return new int[]{(int) (bean.getOffsetX() * scale), (int) (bean.getOffsetY() * scale)};
    }
}

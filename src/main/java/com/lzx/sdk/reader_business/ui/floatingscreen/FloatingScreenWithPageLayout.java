package com.lzx.sdk.reader_business.ui.floatingscreen;

import android.content.Context;
import android.view.View;

import com.lzx.sdk.reader_business.entity.FloatingScreenConfigBean;

/**
 * A floating image placed in the page's own layout: at the configured offset from the page's
 * corner rather than the screen's, so it moves with the page's content area.
 */
public class FloatingScreenWithPageLayout extends FloatingScreenPopDIY {

    public FloatingScreenWithPageLayout(Context context, FloatingScreenConfigBean bean) {
        super(context, bean);
    }

    @Override
    protected int[] position(View anchorView) {
        View content = anchorView.getRootView().findViewById(android.R.id.content);
        int[] page = new int[2];
        (content == null ? anchorView : content).getLocationOnScreen(page);
        int[] offset = super.position(anchorView);
        return new int[]{page[0] + offset[0], page[1] + offset[1]};
    }
}

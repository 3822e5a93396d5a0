package com.lzx.sdk.reader_business.custom_view;

import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;

// UNWRITTEN
public class RecyclerScrollBar extends RecyclerView.ItemDecoration {

    public RecyclerScrollBar(RecyclerView recyclerView, StateListDrawable verticalThumb, StateListDrawable verticalTrack,
                             StateListDrawable horizontalThumb, StateListDrawable horizontalTrack, int thickness,
                             int minRange, int margin) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

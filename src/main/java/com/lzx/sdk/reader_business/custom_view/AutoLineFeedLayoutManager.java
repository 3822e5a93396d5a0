package com.lzx.sdk.reader_business.custom_view;

import android.support.v7.widget.RecyclerView;

// UNWRITTEN
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

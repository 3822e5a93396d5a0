/*
 * Wraps one banner page's view and remembers findViewById results per id, so repeated lookups in
 * convert hit the SparseArray instead of searching the view tree.
 */
package com.lzx.sdk.reader_business.custom_view.banner_recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder of one banner page; getView caches the views it looks up.
 */
public class BannerRecyclerHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BannerRecyclerHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // An id that is not found stores null, which reads as absent, so it is searched again on
        // every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}

package com.lzx.sdk.reader_business.custom_view.banner_view.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and binds a page's data to it.
 */
public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}

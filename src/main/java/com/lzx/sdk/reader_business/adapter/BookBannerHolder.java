package com.lzx.sdk.reader_business.adapter;

import android.content.Context;
import android.view.View;

import com.lzx.sdk.reader_business.custom_view.banner_view.holder.BannerViewHolder;
import com.lzx.sdk.reader_business.entity.BookBannerBean;

// UNWRITTEN
public class BookBannerHolder implements BannerViewHolder<BookBannerBean> {

    @Override
    public View createView(Context context) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void onBind(Context context, int position, BookBannerBean data) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

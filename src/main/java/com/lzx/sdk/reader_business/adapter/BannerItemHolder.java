package com.lzx.sdk.reader_business.adapter;

import android.content.Context;
import android.view.View;

import com.lzx.sdk.reader_business.custom_view.banner_view.holder.BannerViewHolder;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;

// UNWRITTEN
public class BannerItemHolder implements BannerViewHolder<MultiBlockBean> {

    @Override
    public View createView(Context context) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void onBind(Context context, int position, MultiBlockBean data) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

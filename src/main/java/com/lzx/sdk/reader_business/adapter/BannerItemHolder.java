/*
 * Each holder makes one cropped ImageView in createView and keeps it. onBind then loads the
 * entry's cover into that view, so createView must run before onBind on the same holder.
 */
package com.lzx.sdk.reader_business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lzx.sdk.reader_business.custom_view.banner_view.holder.BannerViewHolder;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

/**
 * A page of a banner block (type 10004): the entry's cover image.
 */
public class BannerItemHolder implements BannerViewHolder<MultiBlockBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // CENTER_CROP fills the page and cuts off whatever sticks out.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, MultiBlockBean data) {
        ImageLoadUtils.loadRightAngleImage(context, imageView, data.getCoverUrl());
    }
}

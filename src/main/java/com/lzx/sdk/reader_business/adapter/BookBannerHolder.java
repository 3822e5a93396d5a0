/*
 * Each holder inflates the banner page layout once in createView and keeps the root. onBind looks
 * up the cover, title and introduction views inside it on each bind, so createView must run first.
 */
package com.lzx.sdk.reader_business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.custom_view.banner_view.holder.BannerViewHolder;
import com.lzx.sdk.reader_business.entity.BookBannerBean;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

/**
 * A page of the bookshelf's banner: a recommended novel's cover, title and introduction.
 */
public class BookBannerHolder implements BannerViewHolder<BookBannerBean> {
    private View view;

    @Override
    public View createView(Context context) {
        // The parent is null, so the layout root's own layout parameters are dropped and the
        // banner decides the page size.
        view = LayoutInflater.from(context).inflate(R.layout.lzxsdk_item_book_banner, null);
        return view;
    }

    @Override
    public void onBind(Context context, int position, BookBannerBean data) {
        // findViewById runs on every bind because the holder keeps only the root view.
        ImageLoadUtils.loadRightAngleImage(context, (ImageView) view.findViewById(R.id.ibb_cover), data.getCoverUrl());
        ((TextView) view.findViewById(R.id.ibb_title)).setText(data.getTitle());
        ((TextView) view.findViewById(R.id.ibb_intro)).setText(data.getIntroduction());
    }
}

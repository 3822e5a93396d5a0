package com.lzx.sdk.reader_business.custom_view.banner_view.holder;

/**
 * Makes a holder for each banner page.
 */
public interface BannerViewHolderCreator {
    BannerViewHolder createViewHolder();
}

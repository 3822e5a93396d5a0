package com.lzx.sdk.reader_business.custom_view.banner_view.holder;

/**
 * The bookshelf's name for a BannerViewHolderCreator.
 */
public interface BannerHolderCreator extends BannerViewHolderCreator {
}

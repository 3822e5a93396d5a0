package com.lzx.sdk.reader_business.advert;

/**
 * Called when an ad reloads by itself.
 */
public interface AdAutoLoadCallBack {
    void conform();

}

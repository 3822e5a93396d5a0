package com.lzx.sdk.reader_business.advert;

// UNWRITTEN
public interface AdAutoLoadCallBack {
    void conform();

}

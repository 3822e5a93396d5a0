/*
 * Second-version reply whose data is a list of book banners, filled by Gson, which needs no
 * setter.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.entity.BookBannerBean;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

import java.util.List;

public class BookBannerRes extends ResponseFormatV2 {
    private List<BookBannerBean> data;

    public List<BookBannerBean> getData() {
        return data;
    }
}

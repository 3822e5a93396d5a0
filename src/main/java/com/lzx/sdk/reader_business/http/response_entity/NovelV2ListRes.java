/*
 * Second-version reply whose data is a list of NovelV2Bean entries, filled by Gson without a
 * setter.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.entity.NovelV2Bean;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

import java.util.List;

public class NovelV2ListRes extends ResponseFormatV2 {
    private List<NovelV2Bean> data;

    public List<NovelV2Bean> getData() {
        return data;
    }
}

/*
 * Second-version reply whose data is one Novel, parsed by Gson and null when the reply omits it.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class NovelDetialV2Res extends ResponseFormatV2 {
    private Novel data;

    public Novel getData() {
        return data;
    }

    public void setData(Novel data) {
        this.data = data;
    }
}

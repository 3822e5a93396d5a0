/*
 * Second-version reply whose data is a list of Novel objects, parsed by Gson and null when the
 * reply omits it.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import java.util.List;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class NovelRankRes extends ResponseFormatV2 {
    private List<Novel> data;

    public List<Novel> getData() {
        return data;
    }

    public void setData(List<Novel> data) {
        this.data = data;
    }
}

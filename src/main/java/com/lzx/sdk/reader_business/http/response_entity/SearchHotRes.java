/*
 * Second-version reply whose data is a list of SearchHotBean entries, parsed by Gson and null when
 * the reply omits it.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import java.util.List;
import com.lzx.sdk.reader_business.entity.SearchHotBean;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class SearchHotRes extends ResponseFormatV2 {
    private List<SearchHotBean> data;

    public List<SearchHotBean> getData() {
        return data;
    }

    public void setData(List<SearchHotBean> data) {
        this.data = data;
    }
}

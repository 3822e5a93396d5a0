/*
 * Second-version reply whose data is a list of TextMatchBean entries, parsed by Gson and null when
 * the reply omits it.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import java.util.List;
import com.lzx.sdk.reader_business.entity.TextMatchBean;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class TextMatchRes extends ResponseFormatV2 {
    private List<TextMatchBean> data;

    public List<TextMatchBean> getData() {
        return data;
    }

    public void setData(List<TextMatchBean> data) {
        this.data = data;
    }
}

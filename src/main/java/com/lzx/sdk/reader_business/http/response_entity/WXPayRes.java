/*
 * Second-version reply whose data is one WXPayBean, parsed by Gson and null when the reply omits
 * it.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.entity.WXPayBean;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class WXPayRes extends ResponseFormatV2 {
    private WXPayBean data;

    public WXPayBean getData() {
        return data;
    }

    public void setData(WXPayBean data) {
        this.data = data;
    }
}

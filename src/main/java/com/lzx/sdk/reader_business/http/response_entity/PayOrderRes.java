/*
 * Second-version reply whose data is a list of PayOrderBean entries, null when the reply omits it.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.entity.PayOrderBean;
import java.util.List;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class PayOrderRes extends ResponseFormatV2 {
    private List<PayOrderBean> data;

    public List<PayOrderBean> getData() {
        return data;
    }

    public void setData(List<PayOrderBean> data) {
        this.data = data;
    }
}

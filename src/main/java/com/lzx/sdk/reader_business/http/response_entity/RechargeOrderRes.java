/*
 * Second-version reply whose data is a list of RechargeOrderBean entries, parsed by Gson and null
 * when the reply omits it.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.entity.RechargeOrderBean;
import java.util.List;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class RechargeOrderRes extends ResponseFormatV2 {
    private List<RechargeOrderBean> data;

    public List<RechargeOrderBean> getData() {
        return data;
    }

    public void setData(List<RechargeOrderBean> data) {
        this.data = data;
    }
}

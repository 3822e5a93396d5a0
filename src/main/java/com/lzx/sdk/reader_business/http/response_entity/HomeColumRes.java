/*
 * Second-version reply whose data is a list of home columns, parsed by Gson and left null when the
 * reply omits the field.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.entity.HomeColumBean;
import java.util.List;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class HomeColumRes extends ResponseFormatV2 {
    private List<HomeColumBean> data;

    public List<HomeColumBean> getData() {
        return data;
    }

    public void setData(List<HomeColumBean> data) {
        this.data = data;
    }
}

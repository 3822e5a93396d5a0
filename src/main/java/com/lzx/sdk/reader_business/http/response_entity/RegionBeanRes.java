/*
 * Second-version reply whose data is a list of RegionBean entries, parsed by Gson and null when
 * the reply omits it.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import java.util.List;
import com.lzx.sdk.reader_business.entity.RegionBean;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class RegionBeanRes extends ResponseFormatV2 {
    private List<RegionBean> data;

    public List<RegionBean> getData() {
        return data;
    }

    public void setData(List<RegionBean> data) {
        this.data = data;
    }
}

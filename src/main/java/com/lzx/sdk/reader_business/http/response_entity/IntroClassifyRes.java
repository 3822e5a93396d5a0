/*
 * Second-version reply whose data is a list of ClassifyBean entries, parsed by Gson and left null
 * when the reply omits the field.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.entity.ClassifyBean;
import java.util.List;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class IntroClassifyRes extends ResponseFormatV2 {
    private List<ClassifyBean> data;

    public List<ClassifyBean> getData() {
        return data;
    }

    public void setData(List<ClassifyBean> data) {
        this.data = data;
    }
}

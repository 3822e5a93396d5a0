/*
 * Second-version reply whose data is one floating screen configuration, parsed by Gson; data stays
 * null when the reply omits it.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.entity.FloatingScreenConfigBean;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class FloatingScreenConfigRes extends ResponseFormatV2 {
    private FloatingScreenConfigBean data;

    public FloatingScreenConfigBean getData() {
        return data;
    }

    public void setData(FloatingScreenConfigBean data) {
        this.data = data;
    }
}

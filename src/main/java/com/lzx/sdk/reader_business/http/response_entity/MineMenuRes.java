/*
 * Second-version reply whose data is a list of MineBean entries; it has no setter, as Gson fills
 * the field directly.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.entity.MineBean;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

import java.util.List;

public class MineMenuRes extends ResponseFormatV2 {
    private List<MineBean> data;

    public List<MineBean> getData() {
        return data;
    }
}

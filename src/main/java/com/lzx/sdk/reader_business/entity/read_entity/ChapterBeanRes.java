/*
 * Response type that adds a single ChapterBean data field to ResponseFormatV2. The data field
 * stays null until it is set.
 */
package com.lzx.sdk.reader_business.entity.read_entity;

import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class ChapterBeanRes extends ResponseFormatV2 {
    private ChapterBean data;

    public ChapterBean getData() {
        return data;
    }

    public void setData(ChapterBean data) {
        this.data = data;
    }
}

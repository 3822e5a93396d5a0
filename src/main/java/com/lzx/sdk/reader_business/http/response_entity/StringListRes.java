/*
 * Second-version reply whose data is a JSON array of strings, held as a String array.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class StringListRes extends ResponseFormatV2 {
    private String[] data;

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }
}

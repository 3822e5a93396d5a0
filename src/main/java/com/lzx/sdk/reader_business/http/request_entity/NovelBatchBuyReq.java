package com.lzx.sdk.reader_business.http.request_entity;

import java.util.Map;

/**
 * JSON body of a purchase of several chapters: the signed request parameters under "data".
 */
public class NovelBatchBuyReq {
    private Map<String, Object> data;

    public NovelBatchBuyReq(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}

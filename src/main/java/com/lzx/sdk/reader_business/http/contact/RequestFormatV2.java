package com.lzx.sdk.reader_business.http.contact;

import java.util.Map;

// UNWRITTEN
public class RequestFormatV2 {

    public Map<String, Object> formatGet(Map<String, ?> params) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public Map<String, Object> formatGet(String key, Object value) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public Map<String, Object> formatPost(Map<String, ?> params) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.sdk.reader_business.http.contact;

import com.lzx.sdk.reader_business.sdk_center.SdkRute;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a request to the reader API: the caller's, without null values, and the
 * platform, SDK version, channel and time that every request carries.
 */
public class RequestFormat {

    public Map<String, Object> formatGet(Map<String, ?> params) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        map.put("platform", SdkRute.getPlatform());
        map.put("ver", SdkRute.getSdkVersionName());
        map.put("cno", SdkRute.getChannel());
        map.put("timestamp", System.currentTimeMillis());
        return map;
    }

    public Map<String, Object> formatGet(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return formatGet(map);
    }

    public Map<String, Object> formatPost(Map<String, ?> params) {
        return formatGet(params);
    }
}

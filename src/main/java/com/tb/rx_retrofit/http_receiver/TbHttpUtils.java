package com.tb.rx_retrofit.http_receiver;

import java.util.Map;

// UNWRITTEN
public class TbHttpUtils {
    private static final TbHttpUtils INSTANCE = new TbHttpUtils();

    public static TbHttpUtils getHttpApi() {
        return INSTANCE;
    }

    public void get(String url, HttpResponseListener listener) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void get(String url, Map<String, ?> params, HttpResponseListener listener) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void postFormData(String url, Map<String, ?> params, HttpResponseListener listener) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void postJson(String url, Object body, HttpResponseListener listener) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

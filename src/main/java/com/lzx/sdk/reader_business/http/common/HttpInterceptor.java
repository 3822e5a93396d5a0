package com.lzx.sdk.reader_business.http.common;

import java.io.IOException;
import okhttp3.Response;
import okhttp3.Interceptor;
// UNWRITTEN
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

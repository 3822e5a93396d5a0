/*
 * Stamps each request passing through an OkHttp client that uses this interceptor with four lzx-
 * headers read from SdkRute, then sends it on.
 */
package com.lzx.sdk.reader_business.http.common;

import com.lzx.sdk.reader_business.sdk_center.SdkRute;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the reader API which app and SDK send each request.
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces an existing value of that name, so none is sent twice.
        Request request = chain.request().newBuilder()
                .header("lzx-platform", SdkRute.getPlatform())
                .header("lzx-channel", SdkRute.getChannel())
                .header("lzx-version", SdkRute.getSdkVersionName())
                .header("lzx-package", SdkRute.getHostPackageName())
                .build();
        return chain.proceed(request);
    }
}

package com.tb.rx_retrofit.http_excuter;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

// UNWRITTEN
public class HttpClientFactory {

    public static OkHttpClient getOkHttpClient() {
            throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static class Builder {

        public Builder setDebug(boolean debug) {
            throw new UnsupportedOperationException("UNWRITTEN");
        }

        public Builder addInterceptor(Interceptor interceptor) {
            throw new UnsupportedOperationException("UNWRITTEN");
        }

        public OkHttpClient build() {
            throw new UnsupportedOperationException("UNWRITTEN");
        }
    }
}

package com.tb.rx_retrofit.http_excuter;

import okhttp3.OkHttpClient;

// UNWRITTEN
public class RetrofitFactory {

    public static class Builder {

        public static Builder create() {
            throw new UnsupportedOperationException("UNWRITTEN");
        }

        public Builder setOkHttpClient(OkHttpClient client) {
            throw new UnsupportedOperationException("UNWRITTEN");
        }

        public void init() {
            throw new UnsupportedOperationException("UNWRITTEN");
        }
    }
}

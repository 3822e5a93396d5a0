/*
 * Configures a single shared OkHttpClient. A Builder collects interceptors and a debug flag;
 * build() creates the client with fixed timeouts and makes it the shared one. getOkHttpClient
 * hands out that client, first building a default one if build() never ran. Both paths guard the
 * shared field with the class lock.
 */
package com.tb.rx_retrofit.http_excuter;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the OkHttpClient that every request uses and keeps the last one built.
 */
public class HttpClientFactory {
    private static final String TAG = "TbHttp";
    /**
     * Written by build() and read by getOkHttpClient, both holding the HttpClientFactory class
     * lock.
     */
    private static OkHttpClient okHttpClient;

    /**
     * The client built last, or a plain one when none was built.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // A default client: same timeouts, no added interceptors, no logging.
            okHttpClient = new Builder().build();
        }
        return okHttpClient;
    }

    public static class Builder {
        private boolean debug;
        private final List<Interceptor> interceptors = new ArrayList<>();

        /**
         * With debug on, each request and its answer's status are logged.
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public OkHttpClient build() {
            // Fixed limits: 15 seconds to connect, 20 seconds for each read and write.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors) {
                // Added in the order given, so the first one added sees the request first and the
                // answer last.
                builder.addInterceptor(interceptor);
            }
            if (debug) {
                // Added after the caller's interceptors, so it logs the request after they have
                // changed it and sees the status before they do, for example "GET <url> -> 200".
                // If proceed throws because no answer came, nothing is logged and the IOException
                // passes on.
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                        return response;
                    }
                });
            }
            OkHttpClient client = builder.build();
            synchronized (HttpClientFactory.class) {
                // Every build replaces the shared client, so the most recent build wins.
                okHttpClient = client;
            }
            return client;
        }
    }
}

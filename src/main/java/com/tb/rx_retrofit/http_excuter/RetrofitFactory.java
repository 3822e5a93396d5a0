package com.tb.rx_retrofit.http_excuter;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit instance behind TbHttpUtils. Requests carry their whole URL, so the base URL
 * is only a placeholder.
 */
public class RetrofitFactory {
    private static Retrofit retrofit;

    /**
     * The Retrofit set up by Builder.init, or one on the shared OkHttpClient when init did not run.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            new Builder().init();
        }
        return retrofit;
    }

    public static class Builder {
        private OkHttpClient okHttpClient;

        public static Builder create() {
            return new Builder();
        }

        public Builder setOkHttpClient(OkHttpClient client) {
            this.okHttpClient = client;
            return this;
        }

        public void init() {
            Retrofit built = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .client(okHttpClient != null ? okHttpClient : HttpClientFactory.getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            synchronized (RetrofitFactory.class) {
                retrofit = built;
            }
        }
    }
}

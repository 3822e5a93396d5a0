package com.tb.rx_retrofit.http_receiver;

import android.content.Context;

import com.tb.rx_retrofit.tools.cache.CacheModel;

import retrofit2.Response;

/**
 * Callbacks of a raw request: onStart, then onResponse with the body as text or onFailure with the
 * HTTP status (or -1 when no answer came), then onFinish. All run on the main thread.
 */
public abstract class HttpResponseListener {

    public abstract void onResponse(Response<String> response);

    public abstract void onFailure(int responseCode, String error);

    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * The page the request belongs to, if any.
     */
    public Context getContext() {
        return null;
    }

    public CacheModel cacheModel() {
        return CacheModel.NORMAL;
    }
}

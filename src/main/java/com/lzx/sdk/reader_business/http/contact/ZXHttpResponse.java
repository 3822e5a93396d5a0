package com.lzx.sdk.reader_business.http.contact;

import com.tb.rx_retrofit.http_receiver.HttpResponseListener;

import retrofit2.Response;

/**
 * Callbacks of a request to the reader API whose reply is a ResponseFormat: onSuccess with the
 * parsed reply when its code is ServiceCode.CODE_SUCCESS, otherwise onFailure with the code and
 * message; onFinish last either way. All run on the main thread.
 */
public abstract class ZXHttpResponse<T> extends HttpResponseListener {

    public abstract void onSuccess(T data);

    @Override
    public void onFailure(int errorCode, String message) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Parses the reply into the type argument's class and reports it. UNWRITTEN
     */
    @Override
    public void onResponse(Response<String> response) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

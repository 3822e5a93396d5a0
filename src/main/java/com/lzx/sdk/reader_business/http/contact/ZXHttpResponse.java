package com.lzx.sdk.reader_business.http.contact;

import com.tb.rx_retrofit.http_receiver.HttpResponseListener;

import retrofit2.Response;

/**
 * Callbacks of a request to the reader API whose reply is a ResponseFormat: onSuccess with the
 * parsed reply when its errcode is ServiceCode.ERROR_CODE_SUCCESS, otherwise onFailure with the
 * errcode and message (or the HTTP status, or ERROR_CODE_SERVICE_EXCEPTION for an unreadable
 * reply); onFinish last either way. All run on the main thread.
 */
public abstract class ZXHttpResponse<T> extends HttpResponseListener {

    public abstract void onSuccess(T data);

    @Override
    public void onFailure(int errorCode, String message) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onResponse(Response<String> response) {
        T data;
        try {
            data = ReplyParser.parse(this, response.body());
        } catch (RuntimeException e) {
            onFailure(ServiceCode.ERROR_CODE_SERVICE_EXCEPTION, "unreadable reply");
            return;
        }
        if (data instanceof ResponseFormat && ((ResponseFormat) data).getErrcode() != ServiceCode.ERROR_CODE_SUCCESS) {
            onFailure(((ResponseFormat) data).getErrcode(), ((ResponseFormat) data).getErrmsg());
            return;
        }
        onSuccess(data);
    }
}

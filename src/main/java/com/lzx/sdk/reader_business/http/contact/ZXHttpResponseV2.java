package com.lzx.sdk.reader_business.http.contact;

import com.tb.rx_retrofit.http_receiver.HttpResponseListener;

import retrofit2.Response;

/**
 * Callbacks of a request to the reader API's second version, whose reply is a ResponseFormatV2
 * with a text code: onSuccess when the code is ServiceCode.CODE_SUCCESS, otherwise onFailure with
 * the code and message; onFinish last either way. All run on the main thread.
 */
public abstract class ZXHttpResponseV2<T> extends HttpResponseListener {

    public abstract void onSuccess(T data);

    public void onFailure(String errorCode, String message) {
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
            onFailure(String.valueOf(ServiceCode.ERROR_CODE_SERVICE_EXCEPTION), "unreadable reply");
            return;
        }
        if (data instanceof ResponseFormatV2 && !ServiceCode.CODE_SUCCESS.equals(((ResponseFormatV2) data).getCode())) {
            onFailure(((ResponseFormatV2) data).getCode(), ((ResponseFormatV2) data).getMsg());
            return;
        }
        onSuccess(data);
    }

    @Override
    public void onFailure(int responseCode, String error) {
        onFailure(String.valueOf(responseCode), error);
    }
}

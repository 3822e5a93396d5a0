/*
 * Sends GET, form POST and JSON POST requests to full URLs through a Retrofit interface and turns
 * each answer into text on an io thread. It then delivers the result to an HttpResponseListener on
 * the main thread. execute is the shared path: onStart runs at once on the calling thread, and
 * after the answer either onResponse or onFailure runs, followed by onFinish. The listener also
 * sets the cache header through cacheModel. If the listener's page is a finishing activity,
 * everything after onStart is skipped.
 */
package com.tb.rx_retrofit.http_receiver;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.tb.rx_retrofit.http_excuter.RetrofitFactory;
import com.tb.rx_retrofit.tools.cache.CacheModel;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Sends requests by their whole URL on a background thread and hands the answer, as text, to the
 * listener on the main thread: onStart, then onResponse or onFailure, then onFinish. A listener
 * whose page (getContext) is an activity that is finishing hears nothing more.
 */
public class TbHttpUtils {
    private static final TbHttpUtils INSTANCE = new TbHttpUtils();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Turns the object given to postJson into the JSON body text.
     */
    private final Gson gson = new Gson();

    interface Api {
        @GET
        Observable<Response<ResponseBody>> get(@Url String url, @QueryMap Map<String, Object> params, @Header("Cache-Control") String cacheControl);

        @FormUrlEncoded
        @POST
        Observable<Response<ResponseBody>> postForm(@Url String url, @FieldMap Map<String, Object> params, @Header("Cache-Control") String cacheControl);

        @POST
        Observable<Response<ResponseBody>> postJson(@Url String url, @Body RequestBody body, @Header("Cache-Control") String cacheControl);
    }

    public static TbHttpUtils getHttpApi() {
        return INSTANCE;
    }

    private static Api api() {
        // Builds a new proxy for each request from the current Retrofit, so a Retrofit set up
        // again later is used by the next call.
        return RetrofitFactory.getRetrofit().create(Api.class);
    }

    public void get(String url, HttpResponseListener listener) {
        get(url, null, listener);
    }

    public void get(String url, Map<String, ?> params, HttpResponseListener listener) {
        // A null params map becomes an empty map in copy, so the URL is sent without added query
        // parameters.
        execute(api().get(url, copy(params), cacheControl(listener)), listener);
    }

    public void postFormData(String url, Map<String, ?> params, HttpResponseListener listener) {
        execute(api().postForm(url, copy(params), cacheControl(listener)), listener);
    }

    public void postJson(String url, Object body, HttpResponseListener listener) {
        // A null body serialises to the text "null".
        execute(api().postJson(url, RequestBody.create(JSON, gson.toJson(body)), cacheControl(listener)), listener);
    }

    /**
     * The parameters without null values, which Retrofit does not send.
     */
    private static Map<String, Object> copy(Map<String, ?> params) {
        // LinkedHashMap keeps the caller's order, so {a=1, b=null, c=2} is sent as a=1&c=2.
        Map<String, Object> copy = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    copy.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return copy;
    }

    private static String cacheControl(HttpResponseListener listener) {
        // Only FORCE_NETWORK adds the no-cache header; every other model sends none.
        return listener.cacheModel() == CacheModel.FORCE_NETWORK ? "no-cache" : null;
    }

    private static boolean pageGone(HttpResponseListener listener) {
        Context context = listener.getContext();
        // Only an Activity context is checked. A null or non-activity context never counts as
        // gone, so that listener always hears the result.
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    private void execute(Observable<Response<ResponseBody>> call, final HttpResponseListener listener) {
        listener.onStart();
        // The network call and the body reading run on the io scheduler; only delivery switches to
        // the main thread.
        call.subscribeOn(Schedulers.io())
                .map(new io.reactivex.functions.Function<Response<ResponseBody>, Response<String>>() {
                    @Override
                    public Response<String> apply(Response<ResponseBody> response) throws Exception {
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            // The whole body is read into a string here, on the io thread, before
                            // observeOn. Passing the raw response keeps the status code and
                            // headers; a missing body becomes "".
                            return Response.success(body == null ? "" : body.string(), response.raw());
                        }
                        // The raw response is not 2xx on this branch, which Response.error
                        // requires. A missing error body is replaced by an empty one.
                        return Response.error(response.errorBody() == null ? ResponseBody.create(null, "") : response.errorBody(), response.raw());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        if (pageGone(listener)) {
                            // Returning here skips onFinish as well as the result callbacks.
                            return;
                        }
                        if (response.isSuccessful()) {
                            listener.onResponse(response);
                        } else {
                            // response.message() is the HTTP reason phrase, so a 404 usually
                            // reports "Not Found"; the error body text is not passed on.
                            listener.onFailure(response.code(), response.message());
                        }
                        listener.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (pageGone(listener)) {
                            return;
                        }
                        // -1 marks a call that produced no HTTP answer, such as a timeout or a
                        // lost connection. String.valueOf turns a null message into "null".
                        listener.onFailure(-1, String.valueOf(e.getMessage()));
                        listener.onFinish();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

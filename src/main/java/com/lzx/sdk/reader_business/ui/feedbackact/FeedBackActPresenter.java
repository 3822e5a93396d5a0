/*
 * Sends user feedback to the server. The public commit runs the blocking uid lookup on an io
 * thread and hands the uid to the main thread. The private overload then builds a flat parameter
 * map with the uid, platform, device model, OS version, network label, contact and content, and
 * sends it as a GET request to the feedback endpoint. Results reach the view only while
 * canInvokingAct is true: success calls onCommitSuccess, and any failure shows a toast.
 */
package com.lzx.sdk.reader_business.ui.feedbackact;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.lzx.deviceinfograb.DeviceInfoUtils;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.ResponseFormat;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponse;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.HashMap;
import java.util.Map;

public  class FeedBackActPresenter extends BasePresenterImpl<FeedBackActContract.View> implements FeedBackActContract.Presenter {

    private static final String TAG = "FeedBackActPresenter";

    /**
     * The uid lookup runs off the main thread, and its result comes back on the main thread, so
     * the overload that touches mView and starts the request always runs there. content and
     * contact are captured unchanged for that later call.
     */
    @Override
    public void commit(final  String content, final String contact) {
        // The empty string only starts the chain, and getUidSync supplies the real value in map.
        // If that call throws, no request is sent and onError says the commit failed.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return ClientAuthorizeUtils.getINSTANCE().getUidSync();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String uid) {
                        commit(content , contact, uid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // canInvokingAct comes from BasePresenterImpl and guards each use of mView
                        // in this class, so a toast appears only while the presenter may still
                        // reach the view.
                        if (canInvokingAct) {
                            ToastUtils.showSimple("提交失败", mView.getContext());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the flat map that RequestFormat.formatGet turns into the request parameters. contact
     * goes under telNo and content under content, both passed exactly as given, including null or
     * empty values, because nothing here checks them.
     */
    private void  commit(String content , String contact, String uid){
        Map<String , Object> map = new HashMap<>();
        map.put("uid", uid  );
        map.put("platform", SdkRute.getPlatform());
        map.put("ver", "1.5.1.0" );
        map.put("cno", "lkzm01005");
        map.put("telNo", contact);
        map.put("deviceType", SdkRute.getDeviceInfoUtils().getDeviceModel());
        map.put("os",SdkRute.getDeviceInfoUtils().getSystemVersion() );
        map.put("content", content);
        String wireless = "";
        // Each known network maps to a label, and any other code sends an empty "wireless" value.
        switch (SdkRute.getDeviceInfoUtils().getNetworkType()){
            case DeviceInfoUtils.NETWORK_WIFI: wireless = "wifi"; break;
            case DeviceInfoUtils.NETWORK_2G: wireless = "2g"; break;
            case DeviceInfoUtils.NETWORK_3G:wireless = "3g"; break;
            case DeviceInfoUtils.NETWORK_4G:wireless = "4g"; break;
            case DeviceInfoUtils.NETWORK_5G:wireless = "5g"; break;
        }
        map.put("wireless", wireless);
        // The request is asynchronous. onFailure shows the message it receives as the toast text,
        // and onSuccess ignores the response body and only tells the view the commit succeeded.
        TbHttpUtils.getHttpApi().get(ZXApi.get_feedback, new RequestFormat().formatGet(map),
                new ZXHttpResponse<ResponseFormat>(){
                    @Override
                    public void onFailure(int errorCode, String message) {
                        if(canInvokingAct ){
                            ToastUtils.showSimple(message, mView.getContext());
                        }
                    }

                    @Override
                    public void onSuccess(ResponseFormat responseFormat) {
                        if(canInvokingAct){
                            mView.onCommitSuccess();
                        }
                    }
                });
    }
}

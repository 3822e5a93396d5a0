package com.lzx.sdk.reader_business.sdk_center;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzx.sdk.reader_business.entity.ClientUserInfo;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.ServiceCode;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.response_entity.UserInfoRes;
import com.lzx.sdk.reader_business.utils.DeviceUtils;
import com.lzx.sdk.reader_business.utils.SharedPreUtils;
import com.tb.rx_retrofit.http_excuter.HttpClientFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The reader's uid for the host's user. A user, guest or signed in, is registered with the reader
 * API under the client signature (post_sdkPartyReg) the first time a uid is needed; the uid is then
 * kept in the preferences under that signature. Some actions need a signed-in host user, not a
 * guest: for those a missing sign-in is reported instead.
 */
public class ClientAuthorizeUtils {
    public static final String ACTION_REGISTER_SUCCESS = "com.lzx.reception_event_onregister_success";
    public static final String ACTION_MISSING_PERMISSION = "com.lzx.reception_event_onmissing_permission";
    private static final ClientAuthorizeUtils INSTANCE = new ClientAuthorizeUtils();
    private final Gson gson = new Gson();

    public static ClientAuthorizeUtils getINSTANCE() {
        return INSTANCE;
    }

    /**
     * Whether the host has a signed-in user, not a guest.
     */
    public boolean checkUserOperatorPermission() {
        return ClientCenter.checkUserOperatorPermission();
    }

    /**
     * The uid kept for the current user, or "" before registration.
     */
    public String getCacheUid() {
        String signature = ClientCenter.getClientUserInfo().getClientSignature();
        return TextUtils.isEmpty(signature) ? "" : SharedPreUtils.getInstance().getString(signature, "");
    }

    public long getCacheUidLong() {
        try {
            return Long.parseLong(getCacheUid());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The uid, registering the user first when none is kept. It blocks: call it off the main thread.
     */
    public String getUidSync() throws IOException {
        String uid = getCacheUid();
        return TextUtils.isEmpty(uid) ? register() : uid;
    }

    /**
     * Reports the uid to the listener on the main thread. With needPermission, a guest is reported
     * by onPermissionMissing instead.
     */
    public void fetchUid(boolean needPermission, final ClientAuthorizeListener listener) {
        if (needPermission && !checkUserOperatorPermission()) {
            listener.onPermissionMissing();
            return;
        }
        String uid = getCacheUid();
        if (!TextUtils.isEmpty(uid)) {
            listener.onSuccess(uid);
            return;
        }
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return register();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String uid) {
                        Intent intent = new Intent(ACTION_REGISTER_SUCCESS);
                        intent.putExtra("uid", uid);
                        SdkRute.getHostAppContext().sendBroadcast(intent, ClientCenter.getBroadcastReceiverPermission());
                        listener.onSuccess(uid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailed(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The uid of a signed-in user; a guest gets onPermissionMissing.
     */
    public void fetchUidAndAuthorize(ClientAuthorizeListener listener) {
        fetchUid(true, listener);
    }

    /**
     * Registers the current user with the reader API and keeps the uid it answers.
     */
    private String register() throws IOException {
        ClientUserInfo user = ClientCenter.getClientUserInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("clientSignature", user.getClientSignature());
        params.put("nickName", user.getNickName());
        params.put("avatar", user.getAbsoluteImageUrl());
        params.put("gender", user.getGender());
        params.put("birthday", user.getBirthday());
        params.put("area", user.getArea());
        params.put("deviceMark", DeviceUtils.obtainDeviceMark());
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : new RequestFormat().formatPost(params).entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(ZXApi.post_sdkPartyReg).post(form.build()).build();
        UserInfoRes res;
        try (Response response = HttpClientFactory.getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("registration failed: " + response.code());
            }
            res = gson.fromJson(response.body().string(), UserInfoRes.class);
        }
        if (res == null || res.getErrcode() != ServiceCode.ERROR_CODE_SUCCESS || res.getData() == null || res.getData().getUserId() <= 0) {
            throw new IOException(res == null ? "registration failed" : res.getErrmsg());
        }
        String uid = String.valueOf(res.getData().getUserId());
        SharedPreUtils.getInstance().putString(user.getClientSignature(), uid);
        return uid;
    }

    /**
     * Asks the host app to sign its user in.
     */
    public void notifyClientLogin(Context context) {
        context.sendBroadcast(new Intent(ACTION_MISSING_PERMISSION), ClientCenter.getBroadcastReceiverPermission());
    }

    public void showNofiyClientLoginDialog(Context context, RemindListener listener) {
        showNofiyClientLoginDialog(context, "登录后才能使用此功能，是否去登录？", listener);
    }

    /**
     * Asks the user to sign in; on yes the host app is asked to sign its user in.
     */
    public void showNofiyClientLoginDialog(final Context context, String message, final RemindListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        notifyClientLogin(context);
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onCancel();
                    }
                })
                .show();
    }
}

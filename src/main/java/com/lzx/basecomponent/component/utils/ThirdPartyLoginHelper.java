/*
 * Signs a user in through WeChat or QQ, then logs in to the app's backend with the resulting open
 * id. login stores the context and callback on the singleton, reports the start, and launches the
 * platform's authorization. The WeChat code comes back through onWeChatResult and is exchanged for
 * a token, while QQ results reach QqLoginListener through onActivityResult. Both paths end in
 * requestThirdPartyLogin, which either reports a backend UserInfo or, on one specific error code,
 * fetches the platform profile and passes it to onThirdPartyUserInfo. Type 1 means WeChat and 2
 * means QQ throughout, and each login call overwrites the shared context and callback, so only the
 * latest caller receives results.
 */
package com.lzx.basecomponent.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lzx.basecomponent.component.bean.QQAccessTokenBean;
import com.lzx.basecomponent.component.bean.QQUserInfo;
import com.lzx.basecomponent.component.bean.WXAccessTokenBean;
import com.lzx.basecomponent.component.bean.WXUserInfo;
import com.lzx.sdk.reader_business.entity.UserInfo;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.tb.rx_retrofit.http_receiver.HttpResponseListener;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;
import com.tb.rx_retrofit.tools.cache.CacheModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ThirdPartyLoginHelper {
    private static ThirdPartyLoginHelper instance;
    /**
     * Read by every network listener's getContext and by the QQ SDK calls; for QQ login it must be
     * an Activity, because loginQq casts it.
     */
    Context context;
    /**
     * Replaced on each login call; every asynchronous result reads it, and most do so only after a
     * null check.
     */
    LoginCallback callback;
    Gson gson = new Gson();
    private IWXAPI wxApi;
    /**
     * Created once in ensureQqInit and reused by both login and onActivityResult, so the SDK
     * result reaches the same listener that started the login.
     */
    private QqLoginListener qqListener;
    Tencent qqTencent;

    public static ThirdPartyLoginHelper getInstance() {
        if (instance == null) {
            synchronized (ThirdPartyLoginHelper.class) {
                if (instance == null) {
                    instance = new ThirdPartyLoginHelper();
                }
            }
        }
        return instance;
    }

    /**
     * type 1 starts WeChat and 2 starts QQ; any other value only fires onLoginStart. callback must
     * be non-null, since onLoginStart is called on it directly.
     */
    public void login(Context context, int type, LoginCallback callback) {
        this.context = context;
        this.callback = callback;
        this.callback.onLoginStart();
        switch (type) {
            case 1:
                loginWeChat();
                break;
            case 2:
                loginQq();
                break;
        }
    }

    public void onWeChatResult(Context context, int type, String code) {
        // Only type 1 starts the token exchange; any other type is ignored.
        if (type == 1) {
            //获取授权成功，开始请求获取openId和Token
            fetchWeChatToken(code);
        }
    }

    private void fetchWeChatToken(String code) {
        // Exchanges the one-time authorization code for an openid and access token at WeChat's
        // OAuth token endpoint.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        TbHttpUtils.getHttpApi().get(url, new HttpResponseListener() {
            @Override
            public void onResponse(Response<String> response) {
                // A null parse, an empty openid or an empty access token each go to onFailure,
                // which reports error type 1 with a fixed failure message.
                WXAccessTokenBean weixinAccessTokenBean = gson.fromJson(response.body(), WXAccessTokenBean.class);
                if (weixinAccessTokenBean == null) {
                    onFailure(0, "登录失败");
                    return;
                }
                if (TextUtils.isEmpty(weixinAccessTokenBean.getOpenid())) {
                    onFailure(0, "登录失败");
                    return;
                }
                if (TextUtils.isEmpty(weixinAccessTokenBean.getAccess_token())) {
                    onFailure(0, "登录失败");
                    return;
                }
                // identityType 1 marks the backend call as a WeChat login.
                requestThirdPartyLogin(1,weixinAccessTokenBean.getOpenid(), weixinAccessTokenBean.getAccess_token());
            }

            @Override
            public void onFailure(int responseCode, String error) {
                if (callback != null) {
                    callback.onLoginError(1, error);
                }
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public CacheModel cacheModel() {
                return CacheModel.NORMAL;
            }
        });
    }

    private void requestThirdPartyLogin(final int identityType, final String openId, final String accessToken) {
        RequestFormat requestFormat = new RequestFormat();
        Map<String, Object> map = new HashMap<>();
        map.put("identifier", openId);
        // The backend identity code for WeChat (1) is "2", and for any other type, which here
        // means QQ, it is "4"; the credential is always sent empty.
        map.put("identityType", identityType == 1 ? "2" : "4");
        map.put("credential", "");
        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_thirdPartyReg, requestFormat.formatGet(map), new HttpResponseListener() {
            @Override
            public void onResponse(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int errcode = jsonObject.optInt("errcode");
                    // This error code does not finish the login; it fetches the platform profile
                    // for the same openId and token, which ends in onThirdPartyUserInfo rather
                    // than onLoginSuccess.
                    if (errcode == 4000407) {
                        switch (identityType) {
                            case 1:
                                //请求微信用户信息
                                fetchWeChatUserInfo(openId, accessToken);
                                break;
                            case 2:
                                //请求QQ用户信息
                                fetchQqUserInfo(openId, accessToken);
                                break;
                        }
                    } else if (errcode == 0) {
                        // For QQ, the SDK session is ended once the backend has accepted the
                        // login.
                        if (identityType == 2) {
                            qqTencent.logout(context);
                        }
                        String data = jsonObject.optString("data");
                        UserInfo loginUserInfo = gson.fromJson(data, UserInfo.class);
                        // If data does not parse to a UserInfo, no callback fires at all.
                        if (callback != null && loginUserInfo != null) {
                            callback.onLoginSuccess(loginUserInfo);
                        }
                    } else {
                        // Any other error code reports the backend's errmsg, falling back to the
                        // fixed failure message when errmsg is absent.
                        onFailure(errcode, jsonObject.optString("errmsg", "登录失败"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON is reported as a failure with code 0.
                    onFailure(0, "登录失败");
                }
            }

            @Override
            public void onFailure(int responseCode, String error) {
                if (callback != null) {
                    callback.onLoginError(identityType, error);
                }
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public CacheModel cacheModel() {
                return CacheModel.NORMAL;
            }
        });
    }

    private void fetchQqUserInfo(final String openId,String accessToken) {
        // The request is built from the token that QqLoginListener.onComplete stored on qqTencent,
        // so that step must have run first.
        com.tencent.connect.UserInfo userInfo = new com.tencent.connect.UserInfo(context, qqTencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(final Object response) {
                Log.i("LoginLog",response.toString());
                // The SDK response's JSON text is parsed with the shared Gson into QQUserInfo.
                final QQUserInfo qqUserInfo = gson.fromJson(response.toString(), QQUserInfo.class);
                if (qqUserInfo == null) {
                    return;
                }
                final UserInfo info = new UserInfo();
                if (!TextUtils.isEmpty(qqUserInfo.getNickname())) {
                    info.setUsername(qqUserInfo.getNickname());
                }
                if (!TextUtils.isEmpty(qqUserInfo.getFigureurl_qq_2())) {
                    info.setAvatar(qqUserInfo.getFigureurl_qq_2());
                }
                // A gender equal to the fixed string maps to sex 1 and any other non-empty value
                // to 2; an empty gender leaves sex unset.
                if (!TextUtils.isEmpty(qqUserInfo.getGender())) {
                    if (qqUserInfo.getGender().equals("男")) {
                        info.setSex(1);
                    } else {
                        info.setSex(2);
                    }
                }
                if (callback != null) {
                    callback.onThirdPartyUserInfo(2,openId,info);
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (callback != null) {
                    callback.onLoginError(2, uiError.errorMessage);
                }
            }

            // Cancellation of the profile request sends no callback.
            @Override
            public void onCancel() {

            }
        });
    }

    private void fetchWeChatUserInfo(final String openId, String accessToken) {
        // The access token and openid from the token exchange go straight into the profile query.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        TbHttpUtils.getHttpApi().get(url, new HttpResponseListener() {
            @Override
            public void onResponse(Response<String> response) {
                WXUserInfo wxUserInfo = gson.fromJson(response.body(), WXUserInfo.class);
                if (wxUserInfo == null) {
                    return;
                }
                Log.i("LoginLog",response.body());
                UserInfo info = new UserInfo();
                if (!TextUtils.isEmpty(wxUserInfo.getNickname())) {
                    info.setUsername(wxUserInfo.getNickname());
                }
                if (!TextUtils.isEmpty(wxUserInfo.getHeadimgurl())) {
                    info.setAvatar(wxUserInfo.getHeadimgurl());
                }
                // A sex of 0 leaves the field unset; any other value is copied unchanged.
                if (wxUserInfo.getSex() != 0) {
                    info.setSex(wxUserInfo.getSex());
                }
                if (callback != null) {
                    callback.onThirdPartyUserInfo(1,openId,info);
                }
            }

            @Override
            public void onFailure(int responseCode, String error) {
                if (callback != null) {
                    callback.onLoginError(1, error);
                }
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public CacheModel cacheModel() {
                return CacheModel.NORMAL;
            }
        });
    }

    private void loginWeChat() {
        // Created and registered only once, on the first WeChat login, with that call's context.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fixed state value is sent with every authorization request.
        req.state = "example_read_platform";
        wxApi.sendReq(req);
    }

    private void loginQq() {
        ensureQqInit();
        // An existing valid session is logged out first, so each login starts from a fresh
        // session.
        if (qqTencent.isSessionValid()) {
            qqTencent.logout(context);
        }
        // context must be an Activity here, otherwise the cast throws ClassCastException.
        qqTencent.login((Activity) context, "get_simple_userinfo", qqListener);
    }

    /**
     * Must be forwarded from the host Activity's onActivityResult so the QQ SDK can deliver its
     * login result to qqListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ensureQqInit();
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    /**
     * Both objects are created only once, with the context current at that moment; later logins
     * reuse them.
     */
    private void ensureQqInit() {
        if (qqTencent == null) {
            qqTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        if (qqListener == null) {
            qqListener = new QqLoginListener();
        }
    }

    public class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // A null response or an empty JSON object becomes a type 2 error with the fixed
            // failure message.
            if (response == null) {
                if (callback != null) {
                    callback.onLoginError(2, "登录失败");
                }
                return;
            }
            // The cast assumes the SDK delivers a JSONObject.
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                if (callback != null) {
                    callback.onLoginError(2, "登录失败");
                }
                return;
            }
            QQAccessTokenBean accessTokenBean = gson.fromJson(jsonResponse.toString(), QQAccessTokenBean.class);
            // A missing openid or token goes through onError, which both reports the error and
            // logs out of QQ.
            if (TextUtils.isEmpty(accessTokenBean.getOpenid())) {
                onError(new UiError(0, "登录失败", null));
                return;
            }
            if (TextUtils.isEmpty(accessTokenBean.getAccess_token())) {
                onError(new UiError(0, "登录失败", null));
                return;
            }
            qqTencent.setOpenId(accessTokenBean.getOpenid());
            // Storing the openid and token on qqTencent lets fetchQqUserInfo build its request
            // from getQQToken; expires_in is passed as a string.
            qqTencent.setAccessToken(accessTokenBean.getAccess_token(), String.valueOf(accessTokenBean.getExpires_in()));
            //获取OpenId，开始请求
            requestThirdPartyLogin(2, accessTokenBean.getOpenid(), accessTokenBean.getAccess_token());
        }

        @Override
        public void onError(UiError uiError) {
            if (callback != null) {
                callback.onLoginError(2, uiError.errorMessage);
            }
            // Each error and each cancel end the QQ session; a cancel sends no callback.
            qqTencent.logout(context);
        }

        @Override
        public void onCancel() {
            qqTencent.logout(context);
        }
    }

    /**
     * type is 1 for WeChat and 2 for QQ; onLoginStart fires synchronously inside login, and the
     * other methods fire later from network or SDK callbacks.
     */
    public interface LoginCallback {
        void onThirdPartyUserInfo(int type, String openId, UserInfo thirdPartyUserInfo);

        void onLoginStart();

        void onLoginSuccess(UserInfo loginInfo);

        void onLoginError(int type, String error);
    }
}

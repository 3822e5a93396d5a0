/*
 * Runs the recharge screen. reqRechargeList and reqPayMethodList load the amounts and pay methods
 * into the view. reqPayOrder saves a recharge record on the server and keeps its serial in
 * recordSN, then asks for payment data for the chosen pay type. H5 types hand a link to the view,
 * and native types send a broadcast. queryWXPayResult and queryAliPayResult later check the stored
 * recordSN and reload the balance on success, so they must follow a successful reqPayOrder. Every
 * view call in a callback is guarded by canInvokingAct, because the view may be gone when the
 * response arrives.
 */
package com.lzx.sdk.reader_business.ui.fragment.recharge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lzx.sdk.reader_business.entity.UserInfo;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponse;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.PayH5Res;
import com.lzx.sdk.reader_business.http.response_entity.PayMethodRes;
import com.lzx.sdk.reader_business.http.response_entity.RechargeMoneyRes;
import com.lzx.sdk.reader_business.http.response_entity.StringRes;
import com.lzx.sdk.reader_business.http.response_entity.WXPayRes;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;
import com.lzx.sdk.reader_business.utils.user.UserInfoListener;
import com.tb.rx_retrofit.http_receiver.HttpResponseListener;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;
import com.tb.rx_retrofit.tools.cache.CacheModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class RechargePresenter extends BasePresenterImpl<RechargeContract.View> implements RechargeContract.Presenter {
    /**
     * Pay type codes passed to reqPayOrder. PAY_WECHAT and PAY_ALI lead to an H5 link, and
     * PAY_WECHAT_NATIVE and PAY_ALI_NATIVE lead to a native payment broadcast; PAY_COIN takes
     * neither path.
     */
    public final static int PAY_WECHAT = 1; //微信
    public final static int PAY_ALI = 2; //支付宝
    public final static int PAY_COIN = 3; //升币

    public final static int PAY_WECHAT_NATIVE = 5; //微信
    public final static int PAY_ALI_NATIVE = 6; //支付宝
    /**
     * Keys passed as the first argument of mView.refreshView to say what the payload is. TYPE1 and
     * TYPE2 carry response data, and TYPE3 and TYPE4 carry a String[]{recordSN, url, referer}.
     * They reuse the values 1 to 4 of the pay codes but form a separate set.
     */
    public final static int TYPE1 = 1; //获取充值金额列表
    public final static int TYPE2 = 2; //获取充值方式列表
    public final static int TYPE3 = 3; //获取微信支付链接
    public final static int TYPE4 = 4; //获取支付宝支付链接

    /**
     * Serial of the last record saved by reqPayOrder; each successful order overwrites it, and
     * both query methods read it at call time, so they check the most recent order.
     */
    private String recordSN = "";

    @Override
    public void reqRechargeList() {
        mView.showHttpDialog();
        RequestFormatV2 formatV2 = new RequestFormatV2();
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_rechargeMoney, formatV2.formatGet(null), new ZXHttpResponseV2<RechargeMoneyRes>() {

            @Override
            public void onFailure(String errorNo, String errMsg) {
                // The view may already be detached when the response arrives, so it is only
                // touched while canInvokingAct holds.
                if (canInvokingAct)
                    mView.cancelHttpDialog();
            }

            @Override
            public void onSuccess(RechargeMoneyRes res) {
                if (canInvokingAct) {
                    mView.cancelHttpDialog();
                    // With no data the dialog is already closed and the view keeps what it showed
                    // before.
                    if (res.getData() == null)
                        return;

                    //刷新界面
                    mView.refreshView(RechargePresenter.TYPE1, res.getData());
                }
            }
        });
    }

    @Override
    public void reqPayMethodList() {
        RequestFormatV2 formatV2 = new RequestFormatV2();
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_paytype, formatV2.formatGet(null), new ZXHttpResponseV2<PayMethodRes>() {

            @Override
            public void onSuccess(PayMethodRes res) {
                if (canInvokingAct && res.getData() != null)
                    mView.refreshView(RechargePresenter.TYPE2, res.getData());
            }

            @Override
            public void onFailure(String errorNo, String errMsg) {

            }
        });
    }

    @Override
    public void reqPayOrder(final int payType, String uid, String money) {
        // This dialog is closed here only on failure, on null data or for a type with no
        // follow-up; otherwise the follow-up request's onFinish closes it.
        mView.showHttpDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("money", money);
        map.put("rechargeType", "1");
        switch (payType) {
            case PAY_WECHAT:
            case PAY_WECHAT_NATIVE:
                map.put("payType", "2");
                break;
            case PAY_ALI:
            case PAY_ALI_NATIVE:
                map.put("payType", "1");
                break;
            // PAY_COIN and any unknown code send an empty payType.
            default:
                map.put("payType", "");
                break;
        }
        map.put("orderNo", "");
        RequestFormatV2 formatV2 = new RequestFormatV2();
        TbHttpUtils.getHttpApi().postFormData(ZXApi.v2_get_saveRecord, formatV2.formatGet(map), new ZXHttpResponseV2<StringRes>() {
            @Override
            public void onFailure(String errorNo, String errMsg) {
                // The toast uses the listener's context and is shown whether or not the view is
                // still attached.
                Toast.makeText(getContext(), String.format("EC:%s mg: %s", errorNo, errMsg), Toast.LENGTH_SHORT).show();
                if (canInvokingAct)
                    mView.cancelHttpDialog();
            }

            @Override
            public void onSuccess(StringRes res) {
                // Without a record serial there is nothing to pay for, so no second request is
                // made.
                if (res.getData() == null) {
                    if (canInvokingAct)
                        mView.cancelHttpDialog();
                    return;
                }
                recordSN = res.getData();
                // Only the four WeChat and Alipay types start a second request. Any other payType
                // ends here once recordSN is stored, and its dialog closes.
                if (payType == PAY_WECHAT) {
                    getWXPayH5Url(res.getData());
                } else if (payType == PAY_ALI) {
                    getAliPayH5Url(res.getData());
                } else if (payType == PAY_WECHAT_NATIVE) {
                    getWXPayNative(res.getData());
                } else if (payType == PAY_ALI_NATIVE) {
                    getAlPayNative(res.getData());
                } else if (canInvokingAct) {
                    mView.cancelHttpDialog();
                }
            }
        });
    }

    /**
     * 微信原生支付
     *
     * @param recordSN
     */
    private void getWXPayNative(String recordSN) {
        // Posts recordSN for WeChat native payment data. On success it broadcasts the data under
        // the paying action, and only receivers holding ClientCenter's broadcast permission get
        // it.
        RequestFormat format = new RequestFormat();
        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_wxPayNative, format.formatGet("recordSN", recordSN), new ZXHttpResponse<WXPayRes>() {
            @Override
            public void onSuccess(WXPayRes res) {
                LzxLog.i("native_pay", "success:" + res.getData().toString());
                Intent intent = new Intent();
                intent.setAction("com.lzx.inner_event_on_paying");
                // The payType extra lets receivers tell this broadcast from the Alipay one, which
                // uses the same action.
                intent.putExtra("payType", PAY_WECHAT_NATIVE);
                intent.putExtra("data", res.getData());
                if (canInvokingAct)
                    mView.getContext().sendBroadcast(intent, ClientCenter.getBroadcastReceiverPermission());
            }

            @Override
            public void onFailure(int errorNo, String errMsg) {
                LzxLog.i("native_pay", String.format("EC:%d mg: %s", errorNo, errMsg));
                ToastUtils.showSimple(String.format("EC:%d mg: %s", errorNo, errMsg), getContext());
            }

            // Closes the dialog that reqPayOrder left open.
            @Override
            public void onFinish() {
                super.onFinish();
                if (canInvokingAct)
                    mView.cancelHttpDialog();
            }
        });
    }

    /**
     * 支付宝原生支付
     *
     * @param recordSN
     */
    private void getAlPayNative(String recordSN) {
        // Same flow as getWXPayNative, but the data extra is the response string and payType is
        // PAY_ALI_NATIVE.
        RequestFormat format = new RequestFormat();
        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_aliPayNative, format.formatGet("recordSN", recordSN), new ZXHttpResponse<StringRes>() {
            @Override
            public void onSuccess(StringRes res) {
                LzxLog.i("native_pay", "success:" + res.getData());
                Intent intent = new Intent();
                intent.setAction("com.lzx.inner_event_on_paying");
                intent.putExtra("payType", PAY_ALI_NATIVE);
                intent.putExtra("data", res.getData());
                if (canInvokingAct)
                    mView.getContext().sendBroadcast(intent, ClientCenter.getBroadcastReceiverPermission());
            }

            @Override
            public void onFailure(int errorNo, String errMsg) {
                LzxLog.i("native_pay", String.format("EC:%d mg: %s", errorNo, errMsg));
                ToastUtils.showSimple(String.format("EC:%d mg: %s", errorNo, errMsg), getContext());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (canInvokingAct)
                    mView.cancelHttpDialog();
            }
        });
    }

    /**
     * 获取微信H5支付链接支付地址
     */
    private void getWXPayH5Url(final String recordSN) {
        // Posts recordSN for a WeChat H5 link and gives the view TYPE3 with {recordSN, mweb_url,
        // referer}. Example: an mweb_url with a null referer yields {recordSN, mweb_url, ""}.
        RequestFormat format = new RequestFormat();
        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_wxpayH5, format.formatGet("recordSN", recordSN), new ZXHttpResponse<PayH5Res>() {
            @Override
            public void onFailure(int errorNo, String errMsg) {
                if (canInvokingAct)
                    Toast.makeText(getContext(), String.format("EC:%s mg: %s", errorNo, errMsg), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(PayH5Res res) {
                // Without a link nothing is sent to the view, but onFinish still closes the
                // dialog.
                if (res.getData().getMweb_url() == null)
                    return;
                String referer = res.getData().getReferer();
                // A null or empty referer is normalised to "", so the array never holds null
                // there.
                if (TextUtils.isEmpty(referer)) {
                    referer = "";
                }
                String data[] = new String[]{recordSN, res.getData().getMweb_url(), referer};
                if (canInvokingAct)
                    mView.refreshView(RechargePresenter.TYPE3, data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (canInvokingAct)
                    mView.cancelHttpDialog();
            }
        });
    }

    /**
     * 获取支付宝支付链接地址
     */
    private void getAliPayH5Url(final String recordSN) {
        // Alipay counterpart of getWXPayH5Url, except the data arrives as a JSON string that is
        // parsed here.
        RequestFormat format = new RequestFormat();
        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_alipayH5, format.formatGet("recordSN", recordSN), new ZXHttpResponse<StringRes>() {
            @Override
            public void onFailure(int errorNo, String errMsg) {
                if (canInvokingAct)
                    Toast.makeText(getContext(), String.format("EC:%s mg: %s", errorNo, errMsg), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(StringRes res) {
                if (res.getData() == null)
                    return;
                try {
                    JSONObject jo = new JSONObject(res.getData());
                    String referer = jo.optString("referer");
                    if (TextUtils.isEmpty(referer)) {
                        referer = "";
                    }
                    // optString gives "" for a missing key, so unlike the WeChat path an absent
                    // link still reaches the view as an empty string.
                    String mweb_url = jo.optString("mweb_url");
                    String data[] = new String[]{recordSN, mweb_url, referer};
                    if (canInvokingAct)
                        mView.refreshView(RechargePresenter.TYPE4, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (canInvokingAct)
                    mView.cancelHttpDialog();
            }
        });
    }

    /**
     * 查询提交微信支付H5结果
     *
     * @param uid
     */
    @Override
    public void queryWXPayResult(final String uid) {
        // Queries the result for the stored recordSN, not for uid, which is used only to reload
        // the balance. FORCE_NETWORK keeps a cached answer from being reused, and the host app
        // context lets toasts show after the screen has closed.
        RequestFormat format = new RequestFormat();
        TbHttpUtils
                .getHttpApi()
                .get(ZXApi.get_wxPayQuery, format.formatGet("recordSN", recordSN),
                        new HttpResponseListener() {
                            @Override
                            public void onResponse(Response<String> response) {
                                String res = response.body();
                                LzxLog.i("查询支付结果 = " + res);
                                // Success is detected by finding the text "errcode":0 in the raw
                                // body, for example {"errcode":0,...}; any other body counts as
                                // not paid.
                                if (res.contains("\"errcode\":0")) {
                                    // 支付成功
                                    ToastUtils.showSimple("微信支付成功");
                                    // An empty uid skips the balance reload and still shows the
                                    // success toast.
                                    if (!TextUtils.isEmpty(uid)) {
                                        reqBalance(uid);
                                    }
                                } else {
                                    toastFailed();
                                }
                            }

                            @Override
                            public void onFailure(int errorNo, String errMsg) {
                                toastFailed();
                            }

                            @Override
                            public Context getContext() {
                                return SdkRute.getHostAppContext();
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public CacheModel cacheModel() {
                                return CacheModel.FORCE_NETWORK;
                            }
                        });

    }

    /**
     * 查询提交支付宝支付H5结果
     *
     * @param uid
     */
    @Override
    public void queryAliPayResult(final String uid) {
        // Same as queryWXPayResult except for the endpoint and the success toast text.
        RequestFormat format = new RequestFormat();
        TbHttpUtils
                .getHttpApi()
                .get(ZXApi.get_aliPayQuery, format.formatGet("recordSN", recordSN),
                        new HttpResponseListener() {
                            @Override
                            public void onResponse(Response<String> response) {
                                String res = response.body();
                                LzxLog.i("查询支付结果 = " + res);
                                if (res.contains("\"errcode\":0")) {
                                    // 支付成功
                                    ToastUtils.showSimple("支付宝支付成功");
                                    if (!TextUtils.isEmpty(uid)) {
                                        reqBalance(uid);
                                    }
                                } else {
                                    toastFailed();
                                }
                            }

                            @Override
                            public void onFailure(int errorNo, String errMsg) {
                                toastFailed();
                            }

                            @Override
                            public Context getContext() {
                                return SdkRute.getHostAppContext();
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public CacheModel cacheModel() {
                                return CacheModel.FORCE_NETWORK;
                            }
                        });

    }

    /**
     * Shared by both queries for a body that is not a success and for a request failure alike.
     */
    private void toastFailed() {
        ToastUtils.showSimple("系统繁忙，请稍后查询");
    }

    @Override
    public void reqBalance(String uid) {
        UserHelpter.getINSTANCE().requestUserInfo(uid, new UserInfoListener() {
            @Override
            public void success(UserInfo userInfo) {
                if (canInvokingAct)
                    mView.refreshUserInfo();
            }

            @Override
            public void failed(String error) {

            }
        });

    }
}

/*
 * Shows an Alipay payment dialog and works out whether the payment went through. A 1×1 pixel
 * WebView loads the payment page and hands any Alipay scheme link to the system as a VIEW intent.
 * Every status change is posted to a Handler as a WHAT_* code, and the Handler updates the views
 * and starts or cancels the timer. Once Alipay has been launched, the timer polls the order-query
 * API every few seconds and makes one last query when it runs out. Closing the dialog through
 * destory() stops the Handler, the timer and the WebView, and drops the listener.
 */
package com.lzx.sdk.reader_business.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.slslog.SlsLogger;
import com.lzx.sdk.reader_business.ui.base.BaseDialog;
import com.lzx.sdk.reader_business.utils.BestCountDownTimer;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.rg.ui.basetitle.TBaseTitleBar;
import com.tb.rx_retrofit.http_receiver.HttpResponseListener;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;
import com.tb.rx_retrofit.tools.cache.CacheModel;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ZFBPayDialog extends BaseDialog {
    /**
     * 支付宝支付异常
     */
    public static final int WHAT_ORDER_ERROR = -1;
    /**
     * 超时
     */
    public static final int WHAT_TIMEOUT = -2;
    /**
     * 已唤起支付宝，正在确认支付结果
     */
    public static final int WHAT_PAYING = 2;
    /**
     * 正在唤起支付宝支付
     */
    public static final int WHAT_START = 1;
    /**
     * 支付成功
     */
    public static final int WHAT_SUCCESS = 3;

    private static final String STATUS_OPENWX = "正在打开支付宝支付...";
    private static final String STATUS_PAYING = "稍等一下～\n系统正在确认支付宝支付结果...";
    private static final String STATUS_EXPIRED = "支付宝支付异常～建议更换支付方式(请确认已安装支付宝客户端并处于正常运行)";
    private static final String STATUS_TIMEOUT = "系统确认支付宝支付结果超时，如您已付款成功稍后可前往*我的账户>充值记录*中查看充值结果，或联系客服人工处理";
    /**
     * The timer runs for 20000 ms with a tick every 2000 ms, so there are about ten onTick calls
     * before onFinish.
     */
    private static final int TIMER_FUTURE = 20 * 1000;// 从开始到结束
    private static final int TIMER_INTERVAL = 2 * 1000;//回调周期
    Button ldwr_btn_complete;
    Button ldwr_btn_rePay;
    View ldwr_ll_paying;
    View ldwr_ll_paySuccess;
    TextView ldwr_tv_StatusMsg;
    ProgressBar ldwr_pg_loading;
    View ldwr_ll_paying_tips;
    View ldwr_tv_paying_tips_back;
    WebView wxObserverWeb;
    RelativeLayout dwr_rl_root;
    TBaseTitleBar tBaseTitleBar;
    private PayManager payManager;
    private String refer;
    private String zfbUrl;
    private PayListener payListener;
    private boolean isFinished = false;
    private String lzxOrderNumber;//订单id
    private MyTimer timer;
    /**
     * Starts at 0, and handleMessage overwrites it with every message code. The back, re-pay and
     * tip-back buttons pass this value to onFailed.
     */
    private int STATUS_WHAT = 0;//当前支付状态，取 WHAT_* 之一

    /**
     * Drives polling: after Alipay is launched it queries on each eligible tick, and when it ends
     * it makes a final query that can turn into a timeout.
     */
    private class MyTimer extends BestCountDownTimer {

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            LzxLog.iSimple("onTick = %s", l);
//            l 16000-0 ，每2s 回调一次
            if (isFinished) {
                // The threshold is 20000 - 2×2000 = 16000, so a tick reporting 18000 ms left is
                // skipped and ticks at about 16000 ms or less each send a query. isFinished is
                // false until WHAT_PAYING, so no polling happens before Alipay is launched.
                if (l < TIMER_FUTURE - 2 * TIMER_INTERVAL) {
                    syncOrderResult(false);
                }
            }

        }

        @Override
        public void onFinish() {
            LzxLog.iSimple("timer onFinish");
            // This is the only query made with last=true, so only a non-success reply here posts
            // WHAT_TIMEOUT.
            syncOrderResult(true);

        }
    }
    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * dialog. The WebView callbacks, JS bridge and HTTP listener all post here so that views are
     * changed on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Recorded before branching, so STATUS_WHAT always holds the most recent code, even
            // when it has no branch below.
            STATUS_WHAT = msg.what;
            if (msg.what == WHAT_START) {
                ldwr_ll_paying.setVisibility(View.VISIBLE);
                ldwr_ll_paySuccess.setVisibility(View.GONE);
                timer.start();
                ldwr_tv_StatusMsg.setText(STATUS_OPENWX);
                if (payListener != null)
                    payListener.onStart();
            } else if (msg.what == WHAT_PAYING) {
                timer.start();
                ldwr_pg_loading.setVisibility(View.VISIBLE);
                // This is the only place isFinished is set; it lets onTick start polling.
                isFinished = true;
                ldwr_tv_StatusMsg.setText(STATUS_PAYING);
                // Queries at once instead of waiting for the next eligible tick.
                syncOrderResult(false);
                ldwr_ll_paying_tips.setVisibility(View.VISIBLE);
            } else if (msg.what == WHAT_SUCCESS) {
                if (timer != null)
                    timer.cancel();
                //支付成功
                ldwr_pg_loading.setVisibility(View.INVISIBLE);

                ldwr_ll_paying.setVisibility(View.GONE);
                ldwr_ll_paySuccess.setVisibility(View.VISIBLE);

                // With auto-close off, or with no listener, the success panel stays up and the
                // complete button reports success and closes.
                if (payManager.isAutoClose()) {//自动关闭页面
                    if (payListener != null) {
                        payListener.onSuccess();
                        closeWindow();
                    }
                }

            } else if (msg.what == WHAT_TIMEOUT) {
                ldwr_pg_loading.setVisibility(View.INVISIBLE);
                ldwr_tv_StatusMsg.setText(STATUS_TIMEOUT);
                ldwr_btn_rePay.setVisibility(View.VISIBLE);
            } else if (msg.what == WHAT_ORDER_ERROR) {
                ldwr_pg_loading.setVisibility(View.INVISIBLE);
                ldwr_tv_StatusMsg.setText(STATUS_EXPIRED);
                ldwr_btn_rePay.setVisibility(View.VISIBLE);
                if (timer != null)
                    timer.cancel();
            }
        }
    };

    /**
     * The listener is taken from payManager here. The timer is created now but only started when
     * WHAT_START is handled.
     */
    public ZFBPayDialog(PayManager payManager, String zfbUrl, String orderNumber, String referer) {
        super(payManager.getContext(), R.style.RechargeDialog);
        this.payManager = payManager;
        this.zfbUrl = zfbUrl;
        this.refer = referer;
        lzxOrderNumber = orderNumber;
        this.payListener = payManager.getPayListener();
        timer = new MyTimer(TIMER_FUTURE, TIMER_INTERVAL);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.lzxsdk_dialog_wx_recharge;
    }


    @Override
    public void bindView() {
        // The WebView is created in code rather than inflated; initView sizes it and adds it to
        // the root layout.
        wxObserverWeb = new WebView(getContext());
        dwr_rl_root = findViewById(R.id.dwr_rl_root);
        ldwr_tv_StatusMsg = findViewById(R.id.ldwr_tv_StatusMsg);
        tBaseTitleBar = findViewById(R.id.ldwxr_titleBar);
        ldwr_btn_complete = findViewById(R.id.ldwr_btn_complete);
        ldwr_btn_rePay = findViewById(R.id.ldwr_btn_rePay);
        ldwr_ll_paying = findViewById(R.id.ldwr_ll_paying);
        ldwr_ll_paySuccess = findViewById(R.id.ldwr_ll_paySuccess);
        ldwr_pg_loading = findViewById(R.id.ldwr_pg_loading);
        ldwr_ll_paying_tips = findViewById(R.id.ldwr_ll_paying_tips);
        ldwr_tv_paying_tips_back = findViewById(R.id.ldwr_tv_paying_tips_back);
    }

    @Override
    protected void setWindowGravity(int windowGravity) {
        // A gravity of 0 means a full-screen window pinned to the top. On API 17+ getRealMetrics
        // includes the system bars; older versions fall back to the resource display metrics.
        if (windowGravity == 0) {
            DisplayMetrics displayMetrics = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                displayMetrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            } else {
                displayMetrics = this.getContext().getResources().getDisplayMetrics();
            }

            Window window = this.getWindow();
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            window.setGravity(Gravity.TOP);
            windowAttributes.width = displayMetrics.widthPixels;
            windowAttributes.height = displayMetrics.heightPixels;
            window.setAttributes(windowAttributes);
            return;
        }
        super.setWindowGravity(windowGravity);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        RelativeLayout.LayoutParams paramsLin = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // At 1×1 pixel the page is effectively invisible. The WebView only exists to run the
        // payment page and catch its redirect to Alipay.
        paramsLin.width = 1;
        paramsLin.height = 1;
        wxObserverWeb.setLayoutParams(paramsLin);
        dwr_rl_root.addView(wxObserverWeb);
        initWebView(wxObserverWeb);
        tBaseTitleBar.setTitleText("支付宝充值");
        tBaseTitleBar.getCenterBtn().setTextColor(ResourcesUtils.getColorInt(R.color.skin_textClor_dark));
        tBaseTitleBar.getLeftBtn().setButtonDrawable(R.mipmap.lzxsdk_ic_arrow_left_dark);
        tBaseTitleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payListener != null) {
                    // The back button reports success only if WHAT_SUCCESS was the last code
                    // handled; otherwise onFailed gets the last code, for example 2 while still
                    // confirming.
                    if (STATUS_WHAT == WHAT_SUCCESS) {
                        payListener.onSuccess();
                    } else
                        payListener.onFailed(STATUS_WHAT);
                }
                closeWindow();
            }
        });
        // Re-pay stays hidden until a WHAT_TIMEOUT or WHAT_ORDER_ERROR message makes it visible.
        ldwr_btn_rePay.setVisibility(View.INVISIBLE);
        ldwr_btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payListener != null)
                    payListener.onSuccess();
                closeWindow();
            }
        });
        ldwr_btn_rePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payListener != null)
                    payListener.onFailed(STATUS_WHAT);
                closeWindow();
            }
        });
        ldwr_tv_paying_tips_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payListener != null)
                    payListener.onFailed(STATUS_WHAT);
                closeWindow();
            }
        });
        wxObserverWeb.setWebChromeClient(new WebChromeClient());
        wxObserverWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LzxLog.i("shouldOverrideUrlLoading url=" + url);
                // Only Alipay scheme URLs are handed off. All other URLs return false and keep
                // loading in the WebView.
                if (url.startsWith("alipays:") || url.startsWith("alipay")|| url.contains("alipays://platformapi/startApp?")){
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        // If no installed app handles the scheme, startActivity throws, and the
                        // catch reports WHAT_ORDER_ERROR instead of WHAT_PAYING.
                        payManager.getContext().startActivity(intent);
                        handler.sendEmptyMessage(WHAT_PAYING);
                        SlsLogger.logEvent("bl_arouse_zfb", "1");
                        // Returning true stops the WebView from trying to load the scheme URL
                        // itself.
                        return true;
                    } catch (Exception e) {
                        handler.sendEmptyMessage(WHAT_ORDER_ERROR);
                        SlsLogger.logEvent("bl_arouse_zfb", "-1");
                        return false;
                    }
                }
                return false;

            }


        });
        // Posted before the page loads, so the opening message is shown and the timer is started
        // while the page is fetched.
        handler.sendEmptyMessage(WHAT_START);
        // The page's script reaches UserObserverJS under the name "AndroidJs".
        wxObserverWeb.addJavascriptInterface(new UserObserverJS(), "AndroidJs");
        Map<String, String> extraHeaders = new HashMap<>();
        // With no referer given, it loads payManager's own Alipay URL with the decoded H5 host as
        // Referer; otherwise it loads zfbUrl with the given referer.
        if (TextUtils.isEmpty(refer)) {
            extraHeaders.put("Referer", URLDecoder.decode(ZXApi.getH5IP()));
            wxObserverWeb.loadUrl(payManager.getZFBOriginalUrl(), extraHeaders);
        } else {
            extraHeaders.put("Referer", refer);
            wxObserverWeb.loadUrl(zfbUrl, extraHeaders);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView wv) {
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDefaultTextEncodingName("UTF-8");
        // Lets the payment page's script open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void closeWindow() {
        destory();
    }

    @Override
    public void onBackPressedToDismiss() {
        closeWindow();
    }

    /**
     * Returns 0, the value that setWindowGravity in this class treats as full-screen.
     */
    @Override
    public int getWindowGravity() {
        return 0;
    }

    @Override
    public void destory() {
        // Dismisses first, then clears pending work so that no queued message touches views after
        // the dialog is gone.
        if (isShowing())
            this.dismiss();
        if (handler != null) {
            // Passing null removes every pending message and callback for this Handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Clearing the listener also stops syncOrderResult, which only sends a query while a
        // listener is set.
        payListener = null;
        if (timer != null)
            timer.cancel();
        if (wxObserverWeb != null) {
            // The WebView is destroyed and detached from the root, then the field is nulled so a
            // second destory() skips this block.
            wxObserverWeb.removeAllViews();
            wxObserverWeb.destroy();
            dwr_rl_root.removeView(wxObserverWeb);
            wxObserverWeb = null;
        }
    }

    /**
     * @param last 是否是最后一次查询
     */
    private void syncOrderResult(final boolean last) {
        // With no listener, no request is sent and neither success nor timeout is posted.
        if (payListener != null) {
            RequestFormat requestFormat = new RequestFormat();
            TbHttpUtils.getHttpApi().get(ZXApi.get_aliPayQuery
                    , requestFormat.formatGet("recordSN", lzxOrderNumber)

                    , new HttpResponseListener() {
                        @Override
                        public CacheModel cacheModel() {
                            // FORCE_NETWORK skips the cache, so each poll sees the current order
                            // state.
                            return CacheModel.FORCE_NETWORK;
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
                        public void onFailure(int errorCode, String errorMsg) {
                        }

                        @Override
                        public void onResponse(Response<String> bodyResponse) {
                            String ret = bodyResponse.body();
                            LzxLog.i("查询支付结果 = " + ret);
                            // Success is decided by finding the literal text "errcode":0 in the
                            // body, not by parsing the JSON.
                            if (ret.contains("\"errcode\":0")) {//查单成功，即支付成功
                                handler.sendEmptyMessage(WHAT_SUCCESS);
                            } else {
                                if (last)
                                    handler.sendEmptyMessage(WHAT_TIMEOUT);
                            }

                        }
                    });
        }
    }


    /**
     * Methods the payment page's script calls through the "AndroidJs" bridge. They post to the
     * Handler rather than touching views directly.
     */
    private class UserObserverJS {

        /**
         * 返回给前端的原始url
         */
        @JavascriptInterface
        public String getFromData() {
            LzxLog.iSimple("local getFromData =%s", zfbUrl);
            // When the page asks for the URL, WHAT_START is posted again, which resets the status
            // text and calls the listener's onStart.
            handler.sendEmptyMessage(WHAT_START);
            return zfbUrl;
        }

        /**
         * H5 通知支付完成
         */
        @JavascriptInterface
        public void finish() {
            LzxLog.i("zfbH5 finish");
            // The page can report completion directly, which takes the same success path as a
            // positive order query.
            handler.sendEmptyMessage(WHAT_SUCCESS);
        }

        @JavascriptInterface
        public void showMsg(String msg) {
            LzxLog.iSimple("H5 msg= %s", msg);
        }

    }


}

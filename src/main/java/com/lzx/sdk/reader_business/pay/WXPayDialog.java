package com.lzx.sdk.reader_business.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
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

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Dialog whose visible panels (paying, success, tips) are switched only by the handler; the button
 * listeners report STATUS_WHAT to the PayListener and then close.
 */
public class WXPayDialog extends BaseDialog {

    //启动中
    public static final int WHAT_START = 1;
    //支付中
    public static final int WHAT_PAYING = 2;
    //支付成功
    public static final int WHAT_SUCCESS = 3;
    //支付失败
    public static final int WHAT_TIMEOUT = -2;
    /**
     * Posted when the pay intent cannot be started or ErrorHandler.isWrong flags the page source;
     * shows STATUS_EXPIRED and stops polling.
     */
    public static final int WHAT_ORDER_ERROR = -1;
    private static final String STATUS_OPENWX = "正在打开微信支付...";
    private static final String STATUS_PAYING = "稍等一下～\n系统正在确认微信支付结果...";
    private static final String STATUS_TIMEOUT = "系统确认微信支付结果超时，如您已付款成功稍后可前往*我的账户>充值记录*中查看充值结果，或联系客服人工处理";
    private static final String STATUS_EXPIRED = "微信支付异常～建议更换支付方式(请确认已安装微信客户端并处于正常运行)";
    /**
     * Worked numbers: 20000 ms total with 2000 ms steps, so onTick polls only once fewer than
     * 20000 - 2 * 2000 = 16000 ms remain; the early ticks are skipped because WHAT_PAYING already
     * queried once.
     */
    private static final int TIMER_FUTURE = 20 * 1000;
    private static final int TIMER_INTERVAL = 2 * 1000;


    /**
     * Set only when WHAT_PAYING is handled; onTick polls only while it is true.
     */
    private  boolean isFinished = false;
    /**
     * Last message code the handler processed, 0 before the first one; the back, rePay and
     * tips-back buttons pass it to onFailed.
     */
    private  int STATUS_WHAT = 0;


     View ldwr_tv_paying_tips_back;

     View ldwr_ll_paying_tips;


     TBaseTitleBar tBaseTitleBar;

     WebView wxObserverWeb;

     RelativeLayout dwr_rl_root;


     TextView ldwr_tv_StatusMsg;


     Button ldwr_btn_rePay;

     Button ldwr_btn_complete;
     View ldwr_ll_paying;
     View ldwr_ll_paySuccess;
     ProgressBar ldwr_pg_loading;
    private PayManager payManager;
    private String wxUrl;
    private String lzxOrderNumber;
    private String refer;
    private PayListener payListener;
    private MyTimer timer;



    /**
     * The timer is built here but started only when WHAT_PAYING is handled; context and listener
     * both come from payManager.
     */
    public WXPayDialog(PayManager payManager, String wxUrl, String lzxOrderNumber, String refer) {
        super(payManager.getContext(), R.style.RechargeDialog);
        this.payManager = payManager;
        this.wxUrl = wxUrl;
        this.refer=refer;
        this.lzxOrderNumber = lzxOrderNumber;
        this.payListener = payManager.getPayListener();
        timer = new MyTimer(TIMER_FUTURE, TIMER_INTERVAL);

    }

    @Override
    public int setLayoutRes() {
        return R.layout.lzxsdk_dialog_wx_recharge;
    }

    @Override
    public boolean clickBackgroundDismiss() {
        return false;
    }

    @Override
    public void bindView() {
        // Created in code rather than from the layout; initView adds it to dwr_rl_root.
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
    public void initData() {

    }

    @Override
    public int getWindowGravity() {
        // Returning 0 selects the full-screen branch of setWindowGravity.
        return 0;
    }

    @Override
    protected void setWindowGravity(int gravity) {


        // Sizes the window to the whole display; from API 17 getRealMetrics includes system bars,
        // while older versions fall back to the resource metrics.
        if (gravity == 0) {
            DisplayMetrics metrics;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                metrics = new DisplayMetrics();
                display.getRealMetrics(metrics);
            } else {
                metrics = getContext().getResources().getDisplayMetrics();
            }
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.TOP);
            lp.width = metrics.widthPixels;
            lp.height = metrics.heightPixels;
            window.setAttributes(lp);
        } else {
            super.setWindowGravity(gravity);
        }

    }

    @Override
    public void initView() {

        //不可见,但是能运行JS
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 1x1 size keeps the page out of sight but still loaded, so its JavaScript and redirects
        // run.
        lp.width = 1;
        lp.height = 1;
        wxObserverWeb.setLayoutParams(lp);

        this.dwr_rl_root.addView(wxObserverWeb);

        initWebView(wxObserverWeb);

        tBaseTitleBar.setTitleText("微信充值");

        tBaseTitleBar.getCenterBtn().setTextColor(ResourcesUtils.getColorInt(R.color.skin_textClor_dark));

        tBaseTitleBar.getLeftBtn().setButtonDrawable(R.mipmap.lzxsdk_ic_arrow_left_dark);

        tBaseTitleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Success is reported only when the last state was WHAT_SUCCESS (3); otherwise
                // onFailed gets the current code, e.g. 2 while still paying or -2 after a timeout.
                if (payListener != null) {
                    //监听回调
                    if (STATUS_WHAT == WHAT_SUCCESS) {
                        payListener.onSuccess();
                    } else {
                        payListener.onFailed(STATUS_WHAT);
                    }
                }

                // Must come after the callback, because destory nulls payListener.
                closeWindow();
            }
        });

        // Stays hidden until the timeout or order-error branch of the handler shows it.
        ldwr_btn_rePay.setVisibility(View.GONE);

        ldwr_btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button sits in the success panel, which is shown only after WHAT_SUCCESS,
                // so it reports success without checking the state.
                if (payListener != null) {

                    payListener.onSuccess();
                }
                closeWindow();
            }
        });

        ldwr_btn_rePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (payListener != null) {

                    payListener.onFailed(STATUS_WHAT);
                }
                closeWindow();
            }
        });

        ldwr_tv_paying_tips_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (payListener != null) {

                    payListener.onFailed(STATUS_WHAT);
                }

                closeWindow();
            }
        });



        wxObserverWeb.setWebChromeClient(new WebChromeClient());
        wxObserverWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LzxLog.iSimple("onPageFinished url = %s", url);
                //把页面源码交给 AndroidJs.showSource 检查
                view.loadUrl("javascript:window.AndroidJs.showSource(" + "document.getElementsByTagName('html')[0].innerHTML);");
                super.onPageFinished(view, url);

                LzxLog.i("onPageFinished ");

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LzxLog.i("shouldOverrideUrlLoading url=" + url);
                // Only WeChat pay links are intercepted; every other URL gets the default WebView
                // handling.
                if (url.startsWith("weixin://wap/pay?")) {
                    //拉起微信支付
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        // Uses payManager's context; if no app can handle the link, the exception
                        // posts WHAT_ORDER_ERROR and control falls through to the default
                        // handling.
                        payManager.getContext().startActivity(intent);
                        handler.sendEmptyMessage(WHAT_PAYING);



                        SlsLogger.logEvent("bl_arouse_wx","1");
                        // Returning true stops the WebView from trying to load the weixin: scheme
                        // itself.
                        return true;
                    } catch (Exception e) {
                        handler.sendEmptyMessage(WHAT_ORDER_ERROR);

                        SlsLogger.logEvent("bl_arouse_wx","-1");


                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


        });


        // Queued before the page load so the "opening" text and onStart come first.
        handler.sendEmptyMessage(WHAT_START);

        // With no refer, the wrapper page is loaded and the bridge is registered so that page can
        // fetch wxUrl through getWxOrderUrl; otherwise wxUrl is loaded directly with the Referer
        // header.
        if (TextUtils.isEmpty(refer)) {
            wxObserverWeb.addJavascriptInterface(new UserObserverJS(), "AndroidJs");
            wxObserverWeb.loadUrl(payManager.getWxOriginalUrl() + "?original_getOrder");

        } else {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer",refer);
            wxObserverWeb.loadUrl(wxUrl,extraHeaders);

        }


    }

    private void initWebView(WebView webViewLoad) {
        WebSettings settings = webViewLoad.getSettings();
        // JavaScript is required both for the payment page and for the bridge calls.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void closeWindow() {
        destory();
    }

    @Override
    public void onBackPressedToDismiss() {
        closeWindow();
    }


    @Override
    public void destory() {

        // Order matters: the handler is cleared and nulled first so queued messages and late
        // callbacks stop. The listener is then nulled so nothing more is reported. After that the
        // timer is cancelled, and the WebView is destroyed and detached last.
        if (isShowing()) {
            dismiss();
        }


        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }


        payListener = null;

        if (timer != null) {
            timer.cancel();
        }

        if (wxObserverWeb != null) {
            wxObserverWeb.removeAllViews();
            wxObserverWeb.destroy();
            dwr_rl_root.removeView(wxObserverWeb);
            wxObserverWeb = null;
        }


    }

    /**
     * 查询订单支付结果
     *
     * @param isLast 是否为最后一次查询，是则未成功时提示超时
     */
    private void syncOrderResult(final boolean isLast) {

        // Skipped once destory has nulled payListener, so no query starts after closing.
        if (payListener != null) {
            RequestFormat rf = new RequestFormat();
            // Queries by recordSN = lzxOrderNumber; FORCE_NETWORK keeps a cached earlier answer
            // from being reused.
            TbHttpUtils.getHttpApi().get(ZXApi.get_wxPayQuery, rf.formatGet("recordSN", lzxOrderNumber), new HttpResponseListener() {
                @Override
                public Context getContext() {
                    return SdkRute.getHostAppContext();
                }

                @Override
                public CacheModel cacheModel() {
                    return CacheModel.FORCE_NETWORK;
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(Response<String> response) {
                    String msg = response.body();
                    LzxLog.i("查询支付结果 = " + msg);
                    //弹窗已关闭时不再处理
                    if (handler == null) {
                        return;
                    }
                    // Success is detected by a substring match on the raw body; any other non-last
                    // response is ignored and the next tick retries.
                    if (msg.contains("\"errcode\":0")) {
                        handler.sendEmptyMessage(WHAT_SUCCESS);
                    } else {

                        // Only the final query (from MyTimer.onFinish) turns a non-success into a
                        // timeout.
                        if (isLast) {
                            handler.sendEmptyMessage(WHAT_TIMEOUT);
                        }
                    }
                }

                @Override
                public void onFinish() {
                }

                // Failed requests are ignored until the last one; the next tick retries.
                @Override
                public void onFailure(int requestCode, String msg) {
                    if (isLast && handler != null) {
                        handler.sendEmptyMessage(WHAT_TIMEOUT);
                    }
                }

            });

        }

    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Recorded before branching, so even codes with no branch become the state reported to
            // onFailed.
            STATUS_WHAT = msg.what;


            if (msg.what == WHAT_START) {
                ldwr_ll_paying.setVisibility(View.VISIBLE);
                ldwr_ll_paySuccess.setVisibility(View.GONE);
                ldwr_tv_StatusMsg.setText(STATUS_OPENWX);
                if (payListener != null) {
                    payListener.onStart();
                }

            } else if (msg.what == WHAT_PAYING) {
                // Starts the polling window and sends one immediate query; later ones come from
                // MyTimer ticks.
                timer.start();
                ldwr_pg_loading.setVisibility(View.VISIBLE);
                isFinished = true;
                ldwr_tv_StatusMsg.setText(STATUS_PAYING);
                syncOrderResult(false);
                ldwr_ll_paying_tips.setVisibility(View.VISIBLE);
            } else if (msg.what == WHAT_SUCCESS) {

                if (timer != null) {
                    timer.cancel();
                }

                // With auto-close, success is reported and the dialog closed at once, but only
                // when a listener exists; otherwise the success panel is shown and its complete
                // button reports success.
                if (payManager.isAutoClose()) {

                    if (payListener != null) {

                        payListener.onSuccess();
                        closeWindow();
                    }

                } else {
                    ldwr_pg_loading.setVisibility(View.GONE);
                    ldwr_ll_paying.setVisibility(View.GONE);
                    ldwr_ll_paySuccess.setVisibility(View.VISIBLE);
                }


            } else if (msg.what == WHAT_TIMEOUT) {

                // The timer has already finished here; rePay lets the user leave with
                // onFailed(-2).
                ldwr_pg_loading.setVisibility(View.GONE);
                ldwr_tv_StatusMsg.setText(STATUS_TIMEOUT);
                ldwr_btn_rePay.setVisibility(View.VISIBLE);
                ldwr_ll_paying_tips.setVisibility(View.GONE);

            } else if (msg.what == WHAT_ORDER_ERROR) {
                ldwr_pg_loading.setVisibility(View.GONE);
                ldwr_tv_StatusMsg.setText(STATUS_EXPIRED);
                ldwr_btn_rePay.setVisibility(View.VISIBLE);
                ldwr_ll_paying_tips.setVisibility(View.GONE);

                // Stops further polling, since an order error is final.
                if (timer != null) {
                    timer.cancel();
                }

            }

        }
    };

    /**
     * Bridge exposed to page JavaScript as AndroidJs; its methods are called on a WebView
     * background thread, not the UI thread.
     */
    private class UserObserverJS {
        @JavascriptInterface
        public String getWxOrderUrl() {
            LzxLog.iSimple("local getWxOrderUrl =%s", wxUrl);
            // Lets the wrapper page read the payment URL it should navigate to.
            return wxUrl;
        }


        @JavascriptInterface
        public void finish() {

            LzxLog.i("wxH5 finish");

        }

        @JavascriptInterface
        public void showMsg(String res) {

            LzxLog.iSimple("H5 msg= %s", res);


        }

        @JavascriptInterface
        public void showSource(String html) {
            LzxLog.iSimple("showhtmlSource =%s", html);
            // handler is read once: destory may null it on the UI thread meanwhile.
            Handler current = handler;
            // A flagged page posts WHAT_ORDER_ERROR, which cancels polling and offers rePay.
            if (ErrorHandler.isWrong(html) && current != null) {
                current.sendEmptyMessage(WHAT_ORDER_ERROR);
            }

        }

    }

    /**
     * Drives repeated payment-result queries during the 20-second window that starts when
     * WHAT_PAYING is handled.
     */
    private class MyTimer extends BestCountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            LzxLog.iSimple("onTick = %s", millisUntilFinished);

            // Example: a tick at 18000 ms remaining is skipped, while ticks at 14000 ms and below
            // each send a query.
            if (isFinished && (millisUntilFinished < TIMER_FUTURE - 2 * TIMER_INTERVAL)) {
                syncOrderResult(false);
            }

        }


        @Override
        public void onFinish() {
            LzxLog.iSimple("onFinish");
            // The last query passes isLast so a missing success or a failed request becomes
            // WHAT_TIMEOUT.
            syncOrderResult(true);

        }
    }


}

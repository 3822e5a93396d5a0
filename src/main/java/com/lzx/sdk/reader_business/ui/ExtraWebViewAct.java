/*
 * Hosts a web page in a WebView and lets the page's script drive native actions through a bridge
 * exposed as "openMobile". The static jump method starts the activity with url and title extras;
 * initIntentData reads them, registers with EventBus and builds an ad renderer, then initView
 * configures the WebView and loads the url. Each message the page posts either stores a
 * refreshType, triggers one of the welfare actions (dialogs, going home, a reward video), or is
 * packed into a MultiBlockBean and dispatched. A user-info refresh event pushes the new uid into
 * the page according to refreshType, and onDestroy releases the renderer, the WebView and the
 * EventBus registration.
 */
package com.lzx.sdk.reader_business.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lzx.ad_zoom.AdZoom;
import com.lzx.ad_zoom.core.docker.AdVideo;
import com.lzx.ad_zoom.core.docker.IAdRender;
import com.lzx.ad_zoom.core.docker.listener.IRewardVideoListener;
import com.lzx.ad_zoom.terms.AdException;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdSpacePosition;
import com.lzx.ad_zoom.terms.AdVideoLoadInfo;
import com.lzx.ad_zoom.utils.AdZoomLog;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.advert.skill.AdConfigRequester;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.sdk_center.RemindListener;
import com.lzx.sdk.reader_business.ui.base.BaseLZXActivity;
import com.lzx.sdk.reader_business.ui.dialog.WelfareActiveDialog;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.MultiBlockDispatchUtils;
import com.lzx.sdk.reader_business.utils.ScreenUtils;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.lzx.sdk.reader_business.utils.WebViewUtils;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包含自己内建事件的WebView
 */

public class ExtraWebViewAct extends BaseLZXActivity {

    /**
     * Static, so the debounce window is shared by every launch in the process rather than kept per
     * caller.
     */
    private static long lastJumpTime;

    private String url;
    private String title;

    private WebView webView;
    private ProgressBar pBar;
    private WelfareActiveDialog shareDialog;
    private WelfareActiveDialog adDialog;
    private List<String> listUrl;

    private FrameLayout rootView;
    private AlertDialog registerDialog;
    /**
     * Built in initIntentData and released in onDestroy; loadAdVideo renders reward videos through
     * it.
     */
    private IAdRender adRender;


    /**
     * 1 根据refreshType
     * 1.1 0-调用js更新H5中登录状态
     * 1.2 1-根据链接是否带uid刷新页面
     */
    private String refreshType = "0";

    private boolean hasLogin = false;
    /**
     * Set by onPause and cleared by the reload in onResume; onVideoLoaded also reads it so a video
     * that finishes loading while the page is in the background is not played.
     */
    private boolean hasPaused = false;
    /**
     * Set only by onVideoLoading and cleared by every other video callback, so a new request is
     * allowed as soon as the previous one reaches any outcome.
     */
    private boolean videoLoading = false;

    /**
     * Posted as a plain String, so both String subscribers receive it, but only
     * receiveMainThreadEvent acts on it.
     */
    private static final String EVENT_PLAY_ADVIDEO = "com.lzx.sdk.ExtraWebViewAct.event_play_advideo";
    //公共发送广播的标示
    public static final String EVENT_ON_JUMP_TO_HOMEPAGE = "com.lzx.reception_event_on_jump_to_homepage";
    /**
     * 福利活动中心-注册即享全场免费小说
     */
    private static final int WELFARE_ACTION_REGISTER = 1001;
    /**
     * 福利活动中心-签到弹窗
     */
    private static final int WELFARE_ACTION_SIGN_IN = 1002;
    /**
     * 福利活动中心-分享
     */
    private static final int WELFARE_ACTION_SHARE = 1003;

    /**
     * 福利活动中心-广告点击
     */
    private static final int WELFARE_ACTION_AD_CLICK = 1004;

    /**
     * 福利活动中心-广告视频
     */
    private static final int WELFARE_ACTION_AD_VIDEO = 1005;


    /**
     * 跳转AdvertWebview
     *
     * @param url
     * @param title
     */
    public static void jumpToAdvertWebviewAct(Class cls, Context context, String url, String title) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastJumpTime;
        // A rejected tap still moves lastJumpTime, so steady tapping keeps failing: launch at 0 s,
        // tap at 0.6 s rejected, tap at 1.4 s also rejected (0.8 s since the last tap), tap at 2.5
        // s launches.
        if (diff < 1000) {
            //1s内的重复点击不生效
            lastJumpTime = currentTime;
            return;
        }
        lastJumpTime = currentTime;
        Intent intent = new Intent(context, ExtraWebViewAct.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // cls only supplies this name; the intent always targets ExtraWebViewAct.
        intent.putExtra("pvName", cls.getSimpleName());
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        //注册Eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        listUrl = new ArrayList<>();
        adRender = AdZoom.getBuilder().buildRender();
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        // These lookups fill the fields that initView and onDestroy later use without null checks,
        // except webView in onDestroy.
        setContentLayout(R.layout.lzxsdk_act_ad_webview);
        webView = findViewById(R.id.webview_ad);
        rootView = findViewById(R.id.aaw_fl_root);
        pBar = findViewById(R.id.progress_bar_ad);
    }

    @Override
    protected void initView() {
        initTitleBar(title, true);
        WebViewUtils.jsConfig(webView);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at exactly 100; any lower value shows it again, so a new
                // load makes it reappear.
                if (newProgress == 100) {
                    pBar.setProgress(newProgress);
                    pBar.setVisibility(View.GONE);
                } else {
                    pBar.setVisibility(View.VISIBLE);
                    pBar.setProgress(newProgress);
                }

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default keeps every navigation inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }


        });
        //绑定js交互对象
        webView.addJavascriptInterface(new UserObserverJS(), "openMobile");
        webView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers affects all WebViews in the process, not just this one, which is why it is
        // paired with resumeTimers in onResume.
        webView.pauseTimers();
        hasPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
        // The first onResume after creation does not reload, because hasPaused starts false; only
        // a resume that follows a pause does.
        if (hasPaused) {
            webView.reload();
            hasPaused = false;
        }
    }

    @Override
    public boolean openSwipeBack() {
        return false;
    }


    /**
     * Returns true for the five welfare codes 1001 to 1005 and false for anything else, which
     * tells postMessage to fall back to generic dispatch.
     */
    private boolean handlerWelFareH5ActionType(int type) {
        boolean isHandled = true;
        switch (type) {
            case WELFARE_ACTION_REGISTER:
                // The dialog is created once and reused, but its title and buttons are set again
                // on each show.
                if (registerDialog == null) {
                    registerDialog = new AlertDialog.Builder(ExtraWebViewAct.this).create();
                }
                registerDialog.setTitle("注册即享全场免费小说");
                registerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "注册", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Registration is delegated to the host client; a later
                        // EVENT_REFRESH_USERINFO event is what updates the page.
                        ClientAuthorizeUtils.getINSTANCE().notifyClientLogin(ExtraWebViewAct.this);
                    }
                });

                registerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //没有什么事情可以做的
                    }
                });
                registerDialog.show();
                break;

            case WELFARE_ACTION_SIGN_IN:
                // Both callbacks are empty, so the dialog only shows the client's login prompt.
                ClientAuthorizeUtils.getINSTANCE().showNofiyClientLoginDialog(this, new RemindListener() {
                    @Override
                    public void onCancel() {
                        //没有什么事情可以做的
                    }

                    @Override
                    public void onConfirm() {
                        //没有什么事情可以做的
                    }
                });
                break;

            case WELFARE_ACTION_SHARE:
                // Created lazily with type 1 and its listener attached once; later shares just
                // show the same instance.
                if (shareDialog == null) {
                    shareDialog = new WelfareActiveDialog(ExtraWebViewAct.this, 1);
                    shareDialog.setOnBtnClickListenr(new WelfareActiveDialog.OnBtnClickListenr() {
                        @Override
                        public void onConfirm() {
                            jumpToHomePage();
                            shareDialog.dismiss();
                        }
                    });
                }
                shareDialog.show();
                break;

            case WELFARE_ACTION_AD_CLICK:
                if (adDialog == null) {
                    // Same lazy pattern as the share dialog, with type 2.
                    adDialog = new WelfareActiveDialog(ExtraWebViewAct.this, 2);
                    adDialog.setOnBtnClickListenr(new WelfareActiveDialog.OnBtnClickListenr() {
                        @Override
                        public void onConfirm() {
                            jumpToHomePage();
                            adDialog.dismiss();
                        }
                    });
                }
                adDialog.show();
                break;

            case WELFARE_ACTION_AD_VIDEO:
                //广告视频在主线程加载
                EventBus.getDefault().post(EVENT_PLAY_ADVIDEO);
                break;

            default:
                isHandled = false;
                break;

        }
        return isHandled;
    }

    /**
     * 跳转首页
     */
    private void jumpToHomePage() {
        // Notifies in-process listeners through EventBus and other components through a broadcast;
        // only receivers holding the permission from ClientCenter get the broadcast.
        EventBus.getDefault().post("com.lzx.event_on_select_homepage_bookstore");
        Intent intent = new Intent();
        intent.setAction(EVENT_ON_JUMP_TO_HOMEPAGE);
        sendBroadcast(intent, ClientCenter.getBroadcastReceiverPermission());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMainThreadEvent(String message) {
        LzxLog.iSimple("Ad_Webview receiveMainThreadEvent msg=%s", message);
        if (TextUtils.equals(EVENT_PLAY_ADVIDEO, message)) {
            LzxLog.iSimple("EVENT_PLAY_ADVIDEO thread =%s ", Thread.currentThread().getName());
            showAdVideo();
        }
    }

    @Subscribe
    public void receiveEvent(String event) {
        LzxLog.iSimple("Ad_Webview receiveEvent msg=%s", event);
        if (TextUtils.equals(UserHelpter.EVENT_REFRESH_USERINFO, event)) {
            //更新H5登录状态
            ClientAuthorizeUtils clientAuthorizeUtils = ClientAuthorizeUtils.getINSTANCE();
            // Without operator permission nothing happens and the page keeps its old login state.
            if (clientAuthorizeUtils.checkUserOperatorPermission()) {
                clientAuthorizeUtils.fetchUidAndAuthorize(new ClientAuthorizeListener() {
                    @Override
                    public void onSuccess(String messageExtend) {
                        // An empty uid leaves the page untouched in both refresh modes.
                        if (!TextUtils.isEmpty(messageExtend)) {
                            switch (refreshType) {
                                case "0":
                                    // Mode 0 passes the uid to the page's own setUid function
                                    // without reloading.
                                    webView.loadUrl("javascript:setUid(\'" + messageExtend + "\')");
                                    break;
                                case "1":
                                    hasLogin = true;
                                    // Every "uid=" gets the value inserted after it, e.g.
                                    // "a?uid=&x=1" with uid 42 loads "a?uid=42&x=1"; the url field
                                    // itself is not updated, so later refreshes start from the
                                    // original url.
                                    if (url.contains("uid=")) {
                                        String newUrl = url.replace("uid=", "uid=" + messageExtend);
                                        LzxLog.iSimple("Ad_Webview REFRESH_USERINFO url=%s", newUrl);
                                        webView.loadUrl(newUrl);
                                    } else if (!url.contains("?")) {
                                        String newUrl = url + "?uid=" + messageExtend;
                                        LzxLog.iSimple("Ad_Webview REFRESH_USERINFO url=%s", newUrl);
                                        webView.loadUrl(newUrl);
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailed(String code) {

                    }

                    @Override
                    public void onPermissionMissing() {

                    }
                });
            }

        }
    }

    /**
     * js拿原生方法
     */
    private class UserObserverJS {

        @JavascriptInterface
        public void postMessage(String json) {
            LzxLog.i("Ad_Webview", "postMessage:" + json);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                String refresh = jsonObject.optString("refreshType");
                if (!TextUtils.isEmpty(refresh)) {
                    // Returning here means a message carrying refreshType never also triggers an
                    // action.
                    refreshType = refresh;
                    return;
                }
                int actionType = jsonObject.optInt("actionType");
                boolean isHandled = handlerWelFareH5ActionType(actionType);
                if (!isHandled) {
                    //页面需要根据各自需要处理
                    int id = jsonObject.optInt("id");
                    String title = jsonObject.optString("title");
                    String desc = jsonObject.optString("desc");
                    String coverUrl = jsonObject.optString("coverUrl");
                    String actionValue = jsonObject.optString("actionValue");
                    MultiBlockBean multiBlockBean = new MultiBlockBean();
                    multiBlockBean.setId(id);
                    multiBlockBean.setTitle(title);
                    multiBlockBean.setDesc(desc);
                    multiBlockBean.setCoverUrl(coverUrl);
                    multiBlockBean.setActionType(actionType);
                    multiBlockBean.setActionValue(actionValue);
                    MultiBlockDispatchUtils.getInstance().dispatch(ExtraWebViewAct.this, multiBlockBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void showMsg(String msg) {
            LzxLog.i("Ad_Webview", "msg:" + msg);
        }
    }

    /**
     * 加载广告视频
     *
     * @param adServerConfig
     */
    private void loadAdVideo(AdServerConfig adServerConfig) {
        // The toast appears before the loading check, so repeated taps still show it while a load
        // is in progress.
        ToastUtils.showSimple("小主请稍等,视频加载中...");
        //视频加载中不重复请求
        if (videoLoading) {
            return;
        }
        // The video is requested at the full screen width and height.
        AdVideoLoadInfo request = new AdVideoLoadInfo(this, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this));
        // The render config combines the server ad config, the client enter point and the cached
        // uid.
        adRender.renderWithAdVideo(new AdRenderConfig(adServerConfig, ClientCenter.getEnterpoint(),
                ClientAuthorizeUtils.getINSTANCE().getCacheUidLong()), request, new IRewardVideoListener() {
            @Override
            public void onVideoLoading() {
                videoLoading = true;
            }

            @Override
            public void onVideoLoaded(AdVideo video) {
                videoLoading = false;
                // When paused, the loaded video is not played and nothing keeps it for a later
                // play.
                if (!hasPaused) {
                    video.play(ExtraWebViewAct.this);
                }
            }

            @Override
            public void onVideoPlay() {
                videoLoading = false;
            }

            @Override
            public void onAdVideoBarClick() {
                videoLoading = false;
            }

            @Override
            public void onVideoPlayComplete() {
                videoLoading = false;
                // Completion reports the video ad task and asks the page to reload its data
                // through its refreshData function.
                AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_VIDEO, ExtraWebViewAct.this);
                if (webView != null) {
                    webView.loadUrl("javascript:refreshData()");
                }
            }

            @Override
            public void onRewardVerify(String rewardInfo) {
                videoLoading = false;
            }

            @Override
            public void onSkipPlay() {
                videoLoading = false;
            }

            @Override
            public void onVideoError(AdException e) {
                videoLoading = false;
                AdZoomLog.net("onVideoError =%s", e.toString());
            }

            @Override
            public void onAdClose() {
                videoLoading = false;
            }
        });
    }

    private void showAdVideo() {
        AdZoomLog.i("showAdVideo");
        // Only onOpenAd leads to loading a video; a config failure ends the request silently,
        // without resetting anything.
        AdConfigRequester.obtainRequester().requestAdConfig(AdSpacePosition.VIDEO_CONFIG, new AdConfigRequester.IAdConfigCallBack() {
            @Override
            public void onOpenAd(AdServerConfig adServerConfig) {
                loadAdVideo(adServerConfig);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the activity only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released on every destroy, since adRender is always built in initIntentData.
        adRender.destory();
        if (webView != null) {
            // The WebView is detached from its parent before being destroyed.
            rootView.removeView(webView);
            WebViewUtils.destroy(webView);
        }
        // Unregistering here stops EventBus from delivering events to a destroyed activity and
        // keeping it reachable.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}

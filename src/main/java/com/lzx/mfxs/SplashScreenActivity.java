/*
 * Shows the splash screen, may show a splash ad, then routes to the intro on first run or to the
 * main reader screen otherwise. On first run no ad is requested and a 1 s timer navigates; on
 * later runs an ad config is requested and the timer waits 5 s. Once an ad callback sets adShown,
 * the timer stops navigating and navigation falls to ad callbacks, which act only while resumed,
 * or to onResume after a pause. onCreate also restores or clears the stored login, which stays
 * valid for 30 days, and keeps push details to forward to the main screen.
 */
package com.lzx.mfxs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.lzx.ad_zoom.AdZoom;
import com.lzx.ad_zoom.core.docker.IAdRender;
import com.lzx.ad_zoom.core.docker.listener.IRenderListener;
import com.lzx.ad_zoom.terms.AdException;
import com.lzx.ad_zoom.terms.AdPrduct;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdSpacePosition;
import com.lzx.ad_zoom.terms.AdStencilLoadInfo;
import com.lzx.ad_zoom.terms.DirectAdBean;
import com.lzx.basecomponent.component.ReadMainActivity;
import com.lzx.basecomponent.component.utils.PushActionParser;
import com.lzx.basecomponent.component.utils.SdkInitializer;
import com.lzx.basecomponent.component.utils.SpUtils;
import com.lzx.reception.LZXReadSDKRute;
import com.lzx.sdk.reader_business.advert.skill.AdConfigCallBack;
import com.lzx.sdk.reader_business.advert.skill.AdConfigRequester;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;

import java.util.Date;

public class SplashScreenActivity extends AppCompatActivity {
    private FrameLayout adContainer;
    private Handler handler;
    private IAdRender adRender;
    private boolean showIntro;
    private MultiBlockBean pushInfo;
    /**
     * Timer length used only when an ad is requested.
     */
    private int splashDelayMs = 5000;
    /**
     * Set by ad callbacks. Once it is true, the timer does nothing and navigation is left to the
     * callbacks or onResume.
     */
    private boolean adShown = false;
    /**
     * Set in onPause, so every later onResume navigates, for example on returning from a screen an
     * ad click opened.
     */
    private boolean paused = false;
    /**
     * True from onResume until onDestroy or onSaveInstanceState. Ad callbacks navigate only while
     * it is true.
     */
    private boolean resumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_spalsh);
        adContainer = findViewById(R.id.fl_splash_container);
        SdkInitializer.getInstance().init(this, "YOUR_SDK_APP_KEY", "YOUR_SDK_APP_ID", false);
        adRender = AdZoom.getBuilder().buildRender();
        //判断开机屏情况
        showIntro = SpUtils.getInstance().getBoolean("lzx.utils_show_intro_new", true);
        // Example: on first run the flag defaults to true, so no ad is requested and the intro
        // opens after 1000 ms. On later runs an ad is requested and the timer waits 5000 ms.
        int delay = 1000;
        if (!showIntro) {
            requestSplashAd();
            delay = splashDelayMs;
        }
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!adShown) {
                    jumpToNext();
                }
            }
        }, delay);

        // Parsing after posting the timer is fine: the runnable runs on this thread's looper and
        // so cannot fire before onCreate returns.
        pushInfo = PushActionParser.parsePushIntent(getIntent());
        checkLoginState();
    }

    private void requestSplashAd() {
        // Only onOpenAd is overridden. If no ad is opened, adShown stays false and the 5 s timer
        // navigates.
        AdConfigRequester.obtainRequester().requestAdConfig(AdSpacePosition.SPLASH, new AdConfigCallBack() {
            @Override
            public void onOpenAd(AdServerConfig adServerConfig) {
                // A direct ad is rendered when the config gives it priority; any other product
                // goes through the SDK render.
                if (adServerConfig.getPriorityAdPrduct() == AdPrduct.DIRECT) {
                    renderDirectAd(adServerConfig);
                    return;
                }

                renderSdkAd(adServerConfig);
            }
        });
    }

    /**
     * Renders the first direct ad entry full-bleed in the container, so the config's direct list
     * must hold at least one entry.
     */
    private void renderDirectAd(AdServerConfig adServerConfig) {
        adContainer.setVisibility(View.VISIBLE);
        DirectAdBean bean = adServerConfig.getDirect().get(0);
        AdRenderConfig renderConfig = new AdRenderConfig(adServerConfig,
                ClientCenter.getEnterpoint(),
                ClientAuthorizeUtils.getINSTANCE().getCacheUidLong(),
                bean
        );
        AdStencilLoadInfo loadInfo = new AdStencilLoadInfo(this, adContainer);
        loadInfo.setPadingTopPx(0);
        loadInfo.setPadingBottomPx(0);
        loadInfo.setPaddingLeftPx(0);
        loadInfo.setPadingRightPx(0);
        adRender.renderWithStencil(renderConfig, loadInfo, new IRenderListener() {
            @Override
            public void onAdShow(AdRenderConfig adRenderConfig) {
                // Once shown, the timer no longer navigates: close, or an error after the ad
                // showed, hides the container and moves on (or onResume does after a pause).
                adShown = true;
            }

            // Clicking a direct ad does nothing here. Navigation waits for close, an error or a
            // later resume.
            @Override
            public void onClick(AdRenderConfig adRenderConfig) {

            }

            @Override
            public void onClickClose() {
                //关闭,隐藏广告
                adContainer.setVisibility(View.GONE);
                // If the activity is not resumed, closing only hides the container.
                if (resumed) {
                    jumpToNext();
                }
            }

            @Override
            public void onError(AdException e) {
                //渲染异常,隐藏广告
                adContainer.setVisibility(View.GONE);
                // Before the ad showed, the timer still navigates.
                if (adShown && resumed) {
                    jumpToNext();
                }
            }
        });
    }

    /**
     * Unlike the direct path, every callback sets adShown, so the first one to fire stops the
     * timer from navigating. Click, close and error then each move on if the activity is resumed.
     * This config carries no specific ad bean.
     */
    public void renderSdkAd(AdServerConfig adServerConfig) {
        adContainer.setVisibility(View.VISIBLE);

        AdRenderConfig renderConfig = new AdRenderConfig(adServerConfig,
                ClientCenter.getEnterpoint(),
                ClientAuthorizeUtils.getINSTANCE().getCacheUidLong()
        );
        AdStencilLoadInfo loadInfo = new AdStencilLoadInfo(this, adContainer);
        loadInfo.setPadingTopPx(0);
        loadInfo.setPadingBottomPx(0);
        loadInfo.setPaddingLeftPx(0);
        loadInfo.setPadingRightPx(0);
        adRender.renderWithStencil(renderConfig, loadInfo, new IRenderListener() {

            @Override
            public void onAdShow(AdRenderConfig adRenderConfig) {
                adShown = true;
            }

            @Override
            public void onClick(AdRenderConfig adRenderConfig) {
                // A click counts as shown and moves on at once when resumed. If the click opened
                // another screen and paused this one, onResume navigates on return.
                adShown = true;
                if (resumed) {
                    jumpToNext();
                }
            }

            @Override
            public void onClickClose() {
                //关闭,显示主界面
                adShown = true;
                if (resumed) {
                    jumpToNext();
                }
            }

            @Override
            public void onError(AdException e) {
                //渲染异常,显示主界面
                adShown = true;
                if (resumed) {
                    jumpToNext();
                }
            }
        });

    }

    /**
     * Reached from the timer, ad callbacks and onResume. It opens the intro on first run,
     * otherwise the main screen with any push action type, value and title as extras. finish then
     * drops the splash from the back stack.
     */
    private void jumpToNext() {
        if (showIntro) {
            startActivity(new Intent(this, IntroActivity.class));
        } else {
            Intent intent = new Intent(this, ReadMainActivity.class);
            if (null != pushInfo) {
                intent.putExtra("push_action_type", pushInfo.getActionType());
                intent.putExtra("push_action_value", pushInfo.getActionValue());
                intent.putExtra("push_title", pushInfo.getTitle());
            }
            startActivity(intent);
        }
        finish();
    }

    /**
     * Restores the stored login signature only if it was saved less than 30 days ago. A missing
     * time or signature, or an expired one, sends an empty signature instead, and expiry also
     * deletes both stored keys.
     */
    private void checkLoginState() {
        long loginTime = SpUtils.getInstance().getLong("lzx.utils_login_time", 0L);
        if (0 == loginTime) {
            clearLoginState();
            return;
        }
        String loginSignature = SpUtils.getInstance().getString(
                "lzx.utils_login_signature", "");
        if (loginSignature.isEmpty()) {
            clearLoginState();
            return;
        }
        // 30 days in ms is 24 × 3600 × 1000 × 30 = 2,592,000,000. That exceeds the int maximum of
        // 2,147,483,647, so the L on 24 keeps the product in long.
        Date loginTimeValid = new Date(loginTime + 24L * 3600 * 1000 * 30);
        if (loginTimeValid.after(new Date())) {
            LZXReadSDKRute.updateClientUserInfo(loginSignature);
        } else {
            clearLoginState();
            SpUtils.getInstance().removeKeys("lzx.utils_login_time");
            SpUtils.getInstance().removeKeys("lzx.utils_login_signature");
        }
    }

    /**
     * The empty signature is what this class sends whenever no valid login is stored.
     */
    private void clearLoginState() {
        LZXReadSDKRute.updateClientUserInfo("");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default handling finishes the activity, the whole task is sent to the
        // background.
        moveTaskToBack(true);
    }

    /**
     * The first resume only lets ad callbacks navigate. A resume after any pause navigates at
     * once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (paused) {
            jumpToNext();
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    /**
     * Cancels the pending timer and clears resumed, so ad callbacks that arrive late do not start
     * another activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumed = false;
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Removing the timer here means it can no longer navigate. Clearing resumed stops ad callbacks
     * from navigating until the next onResume, which does navigate because paused is already set.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        resumed = false;
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}

/*
 * Shows ad reward feedback, either an experience toast with a wave meter and coin particles or a
 * level dialog, on the screen that is in front. Reward events from EventBus wait 200 ms and are
 * then stored as the pending message. That message is acted on only while this instance is resumed
 * and is the most recently resumed activity, which an app-wide lifecycle callback tracks. A
 * message that arrives while the screen is in the background waits until the screen resumes again.
 * Once one instance handles a message, it broadcasts a clear event so every registered instance
 * drops its copy. The class also times QQ and Qzone shares and reports a share task when the user
 * returns late enough.
 */
package com.lzx.sdk.reader_business.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.lzx.ad_zoom.utils.AdZoomLog;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.entity.EventBusMsg;
import com.lzx.sdk.reader_business.ui.ExtraWebViewAct;
import com.lzx.sdk.reader_business.ui.dialog.WelfareLevelDialog;
import com.lzx.sdk.reader_business.utils.EventBusMsgFactory;
import com.lzx.sdk.reader_business.utils.SharedPreUtils;
import com.plattysoft.leonids.ParticleSystem;
import com.yangp.ypwaveview.YPWaveView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 处理奖励弹窗
 */

public abstract class BaseLZXAdActivity extends BaseTitleBarActivity {
    /**
     * Delay in ms used both before a received reward event is stored and before coin particles are
     * emitted.
     */
    private static final int MSG_DELAY = 200;//延迟显示
    private Handler handler;
    /**
     * Pending reward message, written from handler runnables and lifecycle callbacks and set to
     * null once handled or discarded.
     */
    private volatile EventBusMsg activeMsg = null;
    /**
     * Starts true, so the first resume of this screen counts as a return and can show a message
     * that is already pending.
     */
    private volatile boolean isPause = true;
    /**
     * True only while the most recently resumed activity is this instance.
     */
    private volatile boolean atTop = false;
    private ActivityLifecycleCallbacks activityLifecycleCallbacks;
    private WelfareLevelDialog welfareLevelDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //注册事件
        }
        handler = new Handler();
        activityLifecycleCallbacks = new ActivityLifecycleCallbacks();
        // The callbacks see every activity in the app, not only this one, and that is how atTop
        // and isPause are kept up to date.
        getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }


    @Override
    protected void onDestroy() {
        shareTiming = -1L;
        super.onDestroy();
        EventBus.getDefault().unregister(this); //注销总线
        if (welFareToastView != null) {
            welFareToastView.removeCallbacks(hideToastRunnable);
        }
        if (ltaw_ll_toastContent != null) {
            ltaw_ll_toastContent.removeCallbacks(null);
        }

        if (particleSystemList != null) {
            for (ParticleSystem ps : particleSystemList) {
                ps.cancel();
            }
            particleSystemList.clear();
        }

        getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // Clearing queued runnables and nulling the handler stop delayed reward events from
        // reaching a destroyed screen; receiveAdEvent checks for null before posting.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        activeMsg = null;
        if (welfareLevelDialog != null) {
            welfareLevelDialog.destory();
            welfareLevelDialog = null;
        }
        ViewGroup content_ = findViewById(android.R.id.content);
        content_.removeCallbacks(null);
    }


    private View welFareToastView;
    private YPWaveView ypWaveView;
    private TextView tv;
    private View ltaw_ll_toastContent = null;

    private List<ParticleSystem> particleSystemList = null;
    private Runnable hideToastRunnable;

    public void showToast(String pvalue) {
        try {
            // A non-numeric value throws here and is swallowed by the catch, so nothing is saved
            // or shown.
            int deltaProgress = Integer.valueOf(pvalue);
            // The reward is added to the stored running total, and the wave shows that total
            // rather than the single reward. For example, with 30 stored and "5" received, 35 is
            // saved and progress becomes 350 of a maximum of 1000.
            deltaProgress += SharedPreUtils.getInstance().getInt("lzx.utils_key_ad_welfare_exp", 0);
            SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_welfare_exp", deltaProgress);
            int tempProgress = deltaProgress * 10;
            ViewGroup content = findViewById(android.R.id.content);
            welFareToastView = content.findViewById(R.id.ltaw_rootRl);
            // The overlay is inflated and attached to the content view only for the first toast;
            // later calls find it by id and reuse the fields set in this block.
            if (welFareToastView == null) {
                welFareToastView = LayoutInflater.from(this).inflate(R.layout.lzxsdk_toast_ad_welfare_exp, null);
                ltaw_ll_toastContent = welFareToastView.findViewById(R.id.ltaw_view_parctile);
                ypWaveView = welFareToastView.findViewById(R.id.ltaw_YPWaveView);
                tv = welFareToastView.findViewById(R.id.ltaw_tv_exp);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                content.addView(welFareToastView, lp);
                particleSystemList = new ArrayList<>(3);
                //金币粒子特效
                particleSystemList.add(new ParticleSystem(this, 15, R.mipmap.lzxsdk_ic_glod1, 800).setSpeedModuleAndAngleRange(0.6f, 0.6f, 250, 290).setScaleRange(0.5f, 1.25f).setInitialRotationRange(45, 90).setRotationSpeed(0.50f).setAccelerationModuleAndAndAngleRange(0.0003f, 0.0009f, 90, 90).setFadeOut(200L, new AccelerateInterpolator()));
                particleSystemList.add(new ParticleSystem(this, 15, R.mipmap.lzxsdk_ic_glod2, 800).setSpeedModuleAndAngleRange(0.4f, 0.4f, 250, 290).setScaleRange(0.5f, 1.25f).setInitialRotationRange(90, 135).setRotationSpeed(0.50f).setAccelerationModuleAndAndAngleRange(0.0004f, 0.0008f, 90, 90).setFadeOut(200L, new AccelerateInterpolator()));
                particleSystemList.add(new ParticleSystem(this, 15, R.mipmap.lzxsdk_ic_glod3, 800).setSpeedModuleAndAngleRange(0.5f, 0.5f, 250, 290).setScaleRange(0.5f, 1.25f).setInitialRotationRange(45, 90).setRotationSpeed(0.50f).setAccelerationModuleAndAndAngleRange(0.0005f, 0.0009f, 90, 90).setFadeOut(200L, new AccelerateInterpolator()));

                // The empty listener makes the full-screen overlay consume taps while it is
                // visible, so they don't reach the page beneath.
                welFareToastView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            // Cancelling the earlier hide timer keeps a repeated toast from being hidden early.
            welFareToastView.removeCallbacks(hideToastRunnable);
            ltaw_ll_toastContent.removeCallbacks(null);

            welFareToastView.setVisibility(View.VISIBLE);

            //延迟后进行粒子发射
            ltaw_ll_toastContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean aBoolean = particleSystemList != null && particleSystemList.size() > 0;
                    if (aBoolean) {
                        for (ParticleSystem p : particleSystemList) {
                            p.emit(ltaw_ll_toastContent, 15, 800);
                        }
                    }
                }
            }, MSG_DELAY);

            tv.setText(String.format("任务值 +%s", pvalue));
            // After 2.5 s the wave animation stops and the overlay is hidden but kept attached, so
            // the next toast reuses it.
            hideToastRunnable = new Runnable() {
                @Override
                public void run() {
                    ypWaveView.stopAnimation();
                    welFareToastView.setVisibility(View.GONE);
                }
            };
            welFareToastView.postDelayed(hideToastRunnable, 2500);

            ypWaveView.setMax(1000);
            ypWaveView.setProgress(tempProgress);
            ypWaveView.startAnimation();

        } catch (Exception e) {
            AdZoomLog.i("showToast Exception");
        }
    }

    private void handlerAdMsg() {
        if (activeMsg == null) {
            return;
        }
        // Only the instance in front handles a message; otherwise activeMsg stays for
        // onActivityResumed to decide.
        if (!atTop) {
            return;
        }
        int what = activeMsg.getWhat();
        // Code -100 carries the reward amount as its message text for the toast, and codes 201 to
        // 204 pick the level image for the dialog. Any other code shows nothing but is still
        // cleared below.
        switch (what) {
            case -100:
                showToast(activeMsg.getMsg());
                break;
            case 201:
                showWelfareDialog(R.mipmap.lzxsdk_dialog_welfare_lv1);
                break;
            case 202:
                showWelfareDialog(R.mipmap.lzxsdk_dialog_welfare_lv2);
                break;
            case 203:
                showWelfareDialog(R.mipmap.lzxsdk_dialog_welfare_lv3);
                break;
            case 204:
                showWelfareDialog(R.mipmap.lzxsdk_dialog_welfare_lv4);
                break;
            default:
                break;
        }
        // Clearing the handler drops other reward events still waiting out their delay. The clear
        // event makes every registered instance, this one included, discard its pending message.
        activeMsg = null;
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().post(EventBusMsgFactory.crateClaeradMsg());
        AdZoomLog.i("通知所有栈 清除 广告消息");
    }

    private void showWelfareDialog(int drawableRes) {
        if (welfareLevelDialog == null) {
            // Sharing is hidden only when the runtime class is exactly ExtraWebViewAct; its
            // subclasses still show it.
            boolean showShare = getClass() != ExtraWebViewAct.class;
            welfareLevelDialog = new WelfareLevelDialog(BaseLZXAdActivity.this, showShare);
        }
        // The dialog is created once per instance and reused, so only the image changes between
        // levels.
        welfareLevelDialog.show();
        welfareLevelDialog.setImgRes(drawableRes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAdEvent(final EventBusMsg em) {
        if (TextUtils.equals(EventBusMsgFactory.KEY_AD_WELFARE, em.getEventKey())) {
            if (handler != null) {
                // Each event is stored only after the delay, so an unhandled later event replaces
                // an earlier one. It is handled at once only if this screen is resumed and in
                // front; otherwise it is kept until the screen resumes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activeMsg = em;
                        AdZoomLog.i("receiveAdEvent isPause=%s atTop=%s", isPause, atTop);
                        if (!isPause && atTop) {
                            handlerAdMsg();
                        }
                    }
                }, MSG_DELAY);
            }
        } else if (TextUtils.equals(EventBusMsgFactory.KEY_CLEAR_AD_MSG, em.getEventKey())) {
            AdZoomLog.i("清除 广告消息");
            activeMsg = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value of -1 means no share is pending. Time away is compared with the limit of the
        // last share type: with QQ's 3000 ms, a return after 2000 ms reports nothing. Either way
        // the timing is reset.
        if (shareTiming != -1) {
            if ((System.currentTimeMillis() - shareTiming) >= limitTiming) {
                AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_SHARE, this);
            }
            shareTiming = -1;
        }
    }

    private long shareTiming = -1L;
    /**
     * Starts at 2000 ms and then keeps whichever value a setter last assigned.
     */
    private long limitTiming = 2000L;

    public void setShareQQTiming() {
        shareTiming = System.currentTimeMillis();
        limitTiming = 3000L;
    }

    public void setShareQQzoneTiming() {
        shareTiming = System.currentTimeMillis();
        limitTiming = 1500L;
    }

    private class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Every resume in the app re-evaluates this, so another screen coming forward marks
            // this one as not in front.
            atTop = BaseLZXAdActivity.this == activity;
            AdZoomLog.i("BaseLZXAdActivity Resumed 返回页面后 广告奖励弹窗 isPause=%s atTop=%s activeMsg!=null=%s name=%s", isPause, atTop, activeMsg != null, activity.getClass().getSimpleName());
            // A pending message is shown only when this screen comes back after a pause; if
            // another activity resumes instead, this instance drops its pending message.
            if (isPause && atTop && activeMsg != null) {
                handlerAdMsg();
            } else {
                activeMsg = null;
            }
            isPause = false;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AdZoomLog.i("BaseLZXAdActivity onActivityPaused name=%s", activity.getClass().getSimpleName());
            // A pause of any activity, this one or another, marks this instance as paused and not
            // in front until the next resume callback.
            isPause = true;
            atTop = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

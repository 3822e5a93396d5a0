/*
 * Keeps a single shared requester that syncs a user's ad-welfare state between the backend and
 * local storage. initAdService resolves a uid, calls the init endpoint and, on success, pulls the
 * user's welfare info into SharedPreUtils and posts a reload event. checkAndReportAdTaskInfo
 * resolves a uid, prompting a login dialog if needed, and reports one ad task. The returned code
 * bumps local counters and the welfare level, then re-pulls welfare info. All state is shared
 * through SharedPreUtils keys, and listeners hear of changes through the default EventBus.
 */
package com.lzx.sdk.reader_business.advert.skill;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lzx.ad_zoom.utils.AdZoomLog;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.advert.AdWelfareInfoRes;
import com.lzx.sdk.reader_business.advert.AdWelfareTaskInfoRes;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.RemindListener;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.read_ui.readingpage.ReadPageActivity;
import com.lzx.sdk.reader_business.utils.EventBusMsgFactory;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.SharedPreUtils;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AdServiceRequester {

    public static final String IMG_WELFARE = "https://assets.example/activity/bookshop_float_btn.gif";
    /**
     * Task type values are sent as the type query parameter. CLICK and VIDEO also choose which
     * local counter handlerAdTaskRefreshed increments, while SHARE increments none.
     */
    public static final int REPORT_ADTASK_TYPE_SHARE = 1;
    public static final int REPORT_ADTASK_TYPE_CLICK = 2;
    public static final int REPORT_ADTASK_TYPE_VIDEO = 3;

    public static final int READ_COUNT_NOT_ENOUGH_REMIND = 3;

    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * partly constructed instance.
     */
    private static volatile AdServiceRequester adConfiger;

    /**
     * The unlocked first check skips synchronization once the instance exists. The second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static AdServiceRequester obtainRequester() {
        if (adConfiger == null) {
            synchronized (AdServiceRequester.class) {
                if (adConfiger == null) {
                    adConfiger = new AdServiceRequester();
                }
            }
        }
        return adConfiger;
    }

    /**
     * The private constructor makes obtainRequester the only way to get an instance.
     */
    private AdServiceRequester() {

    }

    /**
     * Applies a successful task report locally. It first bumps the counter for the task type, then
     * acts on the code. For example, code 7702 with a stored chapter count of 4 sets level 2 and
     * count 14. A code outside 7701..7704 only changes the counter. Each level branch ends by
     * re-requesting welfare info, and when that returns it overwrites these locally computed
     * values with the server's.
     */
    private void handlerAdTaskRefreshed(int type, String code) {
        if (type == AdServiceRequester.REPORT_ADTASK_TYPE_CLICK) {
            // This is a plain read-then-write, so two reports that complete concurrently can both
            // read the same value and lose one increment.
            int clickCount = SharedPreUtils.getInstance().getInt("lzx.utils_key_ad_adclick_count", 0);
            SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_adclick_count", clickCount + 1);
        } else if (type == AdServiceRequester.REPORT_ADTASK_TYPE_VIDEO) {
            int videoCount = SharedPreUtils.getInstance().getInt("lzx.utils_key_ad_video_count", 0);
            SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_video_count", videoCount + 1);
        }

        // 7701..7704: the welfare level reached after reporting the task
        if (TextUtils.equals(code, "7701")) {
            SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_welfare_level", 1);
            int readChapterCount = SharedPreUtils.getInstance().getInt("lzx.utils_key_ad_welfare_chapter_count", 0);
            SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_welfare_chapter_count", readChapterCount + 5);
            // The level event goes out before the server refresh, so listeners first see the
            // locally computed level and chapter count.
            EventBus.getDefault().post(ReadPageActivity.EVENT_AD_REFRESH_LEVEL);
            requestUserAdWelfareInfo(ClientAuthorizeUtils.getINSTANCE().getCacheUid(), false);

            EventBus.getDefault().post(EventBusMsgFactory.crateAdMsg(201, "解锁第1档奖励"));
        } else if (TextUtils.equals(code, "7702")) {
            SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_welfare_level", 2);
            int readChapterCount = SharedPreUtils.getInstance().getInt("lzx.utils_key_ad_welfare_chapter_count", 0);
            SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_welfare_chapter_count", readChapterCount + 10);
            EventBus.getDefault().post(ReadPageActivity.EVENT_AD_REFRESH_LEVEL);
            requestUserAdWelfareInfo(ClientAuthorizeUtils.getINSTANCE().getCacheUid(), false);
            EventBus.getDefault().post(EventBusMsgFactory.crateAdMsg(202, "解锁第2档奖励"));
        } else if (TextUtils.equals(code, "7703")) {
            SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_welfare_level", 3);
            // Levels 3 and 4 store -1 as the chapter count instead of adding to it.
            SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_welfare_chapter_count", -1);
            EventBus.getDefault().post(ReadPageActivity.EVENT_AD_REFRESH_LEVEL);
            requestUserAdWelfareInfo(ClientAuthorizeUtils.getINSTANCE().getCacheUid(), false);
            EventBus.getDefault().post(EventBusMsgFactory.crateAdMsg(203, "解锁第3档奖励"));
        } else if (TextUtils.equals(code, "7704")) {
            SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_welfare_level", 4);
            SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_welfare_chapter_count", -1);
            // Level 4 posts the close-reading-page-ad event, where levels 1 to 3 post the
            // refresh-level event.
            EventBus.getDefault().post(ReadPageActivity.EVENT_CLOSE_READPAGE_AD);

            requestUserAdWelfareInfo(ClientAuthorizeUtils.getINSTANCE().getCacheUid(), false);
            EventBus.getDefault().post(EventBusMsgFactory.crateAdMsg(204, "解锁第4档奖励"));
        }
    }

    /**
     * Sends the report as a GET with type, uid and channel in the query string. The outcome
     * reaches the rest of the code only through the callbacks.
     */
    private void reportUserAdTask(String uid, int type) {
        String channelNo = SdkRute.getChannel();
        String url = ZXApi.v2_ad_get_report_adTask + String.format("?type=%s&uid=%s&cno=%s", type, uid, channelNo);
        AdZoomLog.net("reportUserAdTask reportAdTaskUrl=%s", url);

        TbHttpUtils.getHttpApi().get(url, new ZXHttpResponseV2<AdWelfareTaskInfoRes>() {

            @Override
            public void onSuccess(AdWelfareTaskInfoRes adWelfareTaskInfoRes) {
                AdZoomLog.net("reportUserAdTask onSuccess");
                String code = adWelfareTaskInfoRes.getData().getCode();
                adWelfareTaskInfoRes.getData().getMsg();
                // The original task type is captured from the enclosing call, so the counter that
                // gets bumped matches what was reported.
                handlerAdTaskRefreshed(type, code);
            }


            @Override
            public void onFailure(String errorCode, String message) {
                AdZoomLog.net("reportUserAdTask onFailure errorCode=%s message=%s", errorCode, message);

                // Only error code 7700 is handled. Its message is posted with code -100 for
                // display. For video tasks the video counter is still incremented and a
                // count-change event is posted, but a click counter is not.
                if (TextUtils.equals("7700", errorCode)) {
                    EventBus.getDefault().post(EventBusMsgFactory.crateAdMsg(-100, message));
                    if (type == AdServiceRequester.REPORT_ADTASK_TYPE_VIDEO) {
                        int videoCount = SharedPreUtils.getInstance().getInt("lzx.utils_key_ad_video_count", 0);
                        SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_video_count", videoCount + 1);
                        EventBus.getDefault().post(ReadPageActivity.EVENT_AD_VIDEO_COUNT_CHANGE);
                    }
                }
            }
        });

    }

    /**
     * Holds the activity weakly, so a pending authorization callback does not keep a finished
     * activity alive.
     */
    public void checkAndReportAdTaskInfo(int type, Activity context) {
        AdZoomLog.net("checkAndReportAdTaskInfo type=%s", type);
        WeakReference<Activity> weakReference = new WeakReference<>(context);

        ClientAuthorizeUtils.getINSTANCE().fetchUid(true, new ClientAuthorizeListener() {

            @Override
            public void onSuccess(String uid) {
                AdZoomLog.net("checkAndReportAdTaskInfo onSuccess uid=%s", uid);
                // The report is sent only after a uid is available; onFailed just logs, so nothing
                // is reported then.
                reportUserAdTask(uid, type);
            }

            @Override
            public void onFailed(String erroMsg) {
                AdZoomLog.net("checkAndReportAdTaskInfo onFailed erroMsg=%s", erroMsg);
            }

            @Override
            public void onPermissionMissing() {
                AdZoomLog.net("checkAndReportAdTaskInfo onPermissionMissing");

                // If the activity has been collected by the time permission is found missing, no
                // dialog can be shown, so only the toast is displayed.
                if (weakReference.get() != null) {
                    ClientAuthorizeUtils.getINSTANCE().showNofiyClientLoginDialog((Context) weakReference.get(), ResourcesUtils.getString(R.string.ad_login_Desc), new RemindListener() {
                        @Override
                        public void onConfirm() {
                            AdZoomLog.net("checkAndReportAdTaskInfo 登录dialog  onConfirm");
                        }

                        @Override
                        public void onCancel() {
                            AdZoomLog.net("checkAndReportAdTaskInfo 登录dialog  onCancel");
                            // Cancelling the dialog shows the same toast as the no-activity path,
                            // and confirming only logs.
                            ToastUtils.showSimple("亲，登录后可领取更多福利哦～");
                        }
                    });
                } else {
                    ToastUtils.showSimple("亲，登录后可领取更多福利哦～");
                }

            }
        });


    }

    /**
     * Fetches the server's view of the user's welfare state and stores it locally.
     * requestFromLogin only decides whether the reload event is posted afterwards.
     */
    private void requestUserAdWelfareInfo(String uid, boolean requestFromLogin) {
        AdZoomLog.net("requestUserAdWelfareInfo uid=%s", uid);
        String channelNo = SdkRute.getChannel();
        String url = ZXApi.v2_ad_get_user_welfareInfo + String.format("?cno=%s&uid=%s", channelNo, uid);
        TbHttpUtils.getHttpApi().get(url, new ZXHttpResponseV2<AdWelfareInfoRes>() {


            @Override
            public void onSuccess(AdWelfareInfoRes pageAdInfo) {
                // With null data nothing is written, so the previously stored counters and level
                // stay as they are.
                if (pageAdInfo.getData() == null) {
                    return;
                }
                AdZoomLog.net("requestUserAdWelfareInfo onSuccess 用户广告福利 level=%s isNewUser=%s", pageAdInfo.getData().getLevel(), pageAdInfo.getData().getIsNewUser());
                AdZoomLog.net(pageAdInfo.getData().toString());

                // All seven keys are replaced by server values, which discards any local
                // increments made since the last sync.
                SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_video_count", pageAdInfo.getData().getVideoWelfareNum());
                SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_max_video_count", pageAdInfo.getData().getMaxWatchVideoNum());
                SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_max_adclick_count", pageAdInfo.getData().getMaxClickNum());
                SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_adclick_count", pageAdInfo.getData().getAdvertisingWelfareNum());
                // This replaces the level written by handlerAdTaskRefreshed with the server's
                // value.
                SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_welfare_level", pageAdInfo.getData().getLevel());
                SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_welfare_chapter_count", pageAdInfo.getData().getNovelVivaNum());
                SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_welfare_exp", pageAdInfo.getData().getTodayEmpiricalValue());
                if (requestFromLogin) {
                    EventBus.getDefault().post(ReadPageActivity.EVENT_AD_USER_LOGIN_RELOAD);
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                AdZoomLog.net("requestUserAdWelfareInfo onFailure 用户广告福利- code=%s  msg=%s", errorCode, message);
            }
        });
    }

    /**
     * type is the 1 or 0 chosen by initAdService from the operator-permission check.
     */
    private void requestInitAdService(String uid, int type) {
        AdZoomLog.net("requestInitAdService 用户uid=%s", uid);
        //cno 渠道
        //uid 用户信息
        String channelNo = SdkRute.getChannel();
        String url = ZXApi.ad_get_service_init + String.format("?cno=%s&uid=%s&type=%s", channelNo, uid, type);
        TbHttpUtils.getHttpApi().get(url, new ZXHttpResponseV2<ResponseFormatV2>() {
            @Override
            public void onSuccess(ResponseFormatV2 responseFormatV2) {
                AdZoomLog.net("requestInitAdService 广告初始化 成功");
                // Passes true so that the reading page receives the login-reload event once the
                // welfare info is stored.
                requestUserAdWelfareInfo(uid, true);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                AdZoomLog.net("requestInitAdService 广告初始化失败 code=%s  msg=%s", errorCode, message);
            }
        });
    }

    /**
     * Public entry point for initialization. Both failure callbacks are empty, so if no uid can be
     * fetched the service is silently not initialized and no welfare info is loaded.
     */
    public void initAdService() {
        ClientAuthorizeUtils.getINSTANCE().fetchUid(false, new ClientAuthorizeListener() {
            @Override
            public void onSuccess(String uid) {
                // Sends type 1 when checkUserOperatorPermission returns true, otherwise 0.
                requestInitAdService(uid, ClientAuthorizeUtils.getINSTANCE().checkUserOperatorPermission() ? 1 : 0);
            }

            @Override
            public void onFailed(String erroMsg) {

            }

            @Override
            public void onPermissionMissing() {

            }
        });
    }
}

/*
 * Serves as the app's home screen: it hosts the reader SDK's main fragment and connects push
 * (JPush and MobPush), version checks, first-run permission and intro dialogs, WeChat and Alipay
 * payment, and WeChat/QQ sharing. onLayoutLoaded drives startup. It installs the fragment,
 * registers two broadcast receivers whose callbacks route payment, login, logout and share events
 * back into this activity, starts the version check, authorizes and then fetches push tags, and
 * begins the permission flow. Successful permission results feed a counter, and reaching three
 * triggers the notification prompt, intro dialog and intro upload. SpUtils flags persist across
 * launches so these steps are not repeated, and onDestroy unregisters receivers and disposes any
 * pending share download.
 */
package com.lzx.basecomponent.component;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzx.basecomponent.AppResources;
import com.lzx.basecomponent.component.bean.CheckVersionBean;
import com.lzx.basecomponent.component.bean.CheckVersionRes;
import com.lzx.basecomponent.component.bean.IntroDataReq;
import com.lzx.basecomponent.component.bean.PayResult;
import com.lzx.basecomponent.component.login.LoginComponentAct;
import com.lzx.basecomponent.component.utils.BitmapUtils;
import com.lzx.basecomponent.component.utils.ChannelUtils;
import com.lzx.basecomponent.component.utils.IntroDialog;
import com.lzx.basecomponent.component.utils.LogUtils;
import com.lzx.basecomponent.component.utils.NotificationUtils;
import com.lzx.basecomponent.component.utils.PermissionDialog;
import com.lzx.basecomponent.component.utils.PushActionParser;
import com.lzx.basecomponent.component.utils.SpUtils;
import com.lzx.basecomponent.data.common.AppInfo;
import com.lzx.basecomponent.data.common.Keys;
import com.lzx.basecomponent.service.event.EventReceiver;
import com.lzx.basecomponent.service.jpush.JPushServiceManager;
import com.lzx.deviceinfograb.DeviceInfoUtils;
import com.lzx.reception.LZXReadSDKRute;
import com.lzx.reception.SourceType;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.entity.ShareBean;
import com.lzx.sdk.reader_business.entity.WXPayBean;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponse;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.StringListRes;
import com.lzx.sdk.reader_business.http.response_entity.StringRes;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.share.SDKShareBroadCastReceiver;
import com.lzx.sdk.reader_business.ui.ExtraWebViewAct;
import com.lzx.sdk.reader_business.ui.base.BaseLZXActivity;
import com.lzx.sdk.reader_business.ui.fragment.recharge.RechargePresenter;
import com.lzx.sdk.reader_business.utils.AlbumUriUtils;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.MultiBlockDispatchUtils;
import com.lzx.sdk.reader_business.utils.PermissionRequireUtils;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.rg.function.stack.ActivityStackManager;
import com.rg.function.version.UpdateVersionDialog;
import com.rg.function.version.UpdateVersionInfo;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ReadMainActivity extends BaseLZXActivity {
    private static final String TAG = "ReadMainActivity";
    /**
     * Registered in onLayoutLoaded and unregistered in onDestroy, together with shareReceiver.
     */
    private SdkReceiver sdkReceiver;
    private IWXAPI wxApi;
    private Tencent qqApi;
    /**
     * Subscription of the in-flight WeChat thumbnail download, kept so that a newer share or
     * onDestroy can dispose it.
     */
    private Disposable shareDisposable;
    private ShareReceiver shareReceiver;
    /**
     * Remains null unless authorization succeeds; fetchUserTags sends it as "id" only when it is
     * non-empty.
     */
    private String uid;//授权成功后获得的uid
    private MobPushReceiver mobPushReceiver;
    private PermissionDialog permissionDialog;
    private AlertDialog permissionAlertDialog;
    private IntroDialog introDialog;
    /**
     * Read from preferences at startup with a default of 0; uploadIntro does nothing while it is
     * 0.
     */
    private int gender;
    /**
     * Counts successful onFinally callbacks since the last failure. A failure resets it to 0, and
     * the follow-up work runs only when it equals exactly 3. Because it is never reset after
     * reaching 3, later successes (4, 5, ...) do not repeat that work within this activity
     * instance.
     */
    private int permissionGrantCount = 0;
    /**
     * Copy of the stored "show permission" flag. It decides whether the explanation dialog comes
     * before the system request, and whether the intro dialog is shown once permissions are
     * granted.
     */
    private boolean showPermission = true;
    /**
     * Set just before the settings screen opens and cleared once all permissions are granted;
     * onActivityResult re-requests permissions only while it is true.
     */
    private boolean awaitingSettingsReturn = false;
    /**
     * Makes onRegisterSuccess bind aliases and upload the user intro only once per login;
     * onUserLogout clears it.
     */
    private boolean aliasSet = false;

    /**
     * Created on the main thread, so handleMessage runs on the UI thread even though aliPay posts
     * from a worker thread. A message with what == 1 carries the Alipay result map. Status "9000"
     * posts the success event string and "6001" posts the cancel event. Any other status,
     * including null, posts the failed event.
     */
    @SuppressLint("HandlerLeak") private Handler payHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Map<String, String> rawResult = (Map<String, String>) msg.obj;
                PayResult payResult = new PayResult(rawResult);
                String resultStatus = payResult.getResultStatus();

                if (TextUtils.equals(resultStatus, "9000")) {
                    EventBus.getDefault().post("com.lzx.inner_event_alipay_native_success");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    EventBus.getDefault().post("com.lzx.inner_event_alipay_native_cancel");
                } else {
                    EventBus.getDefault().post("com.lzx.inner_event_alipay_native_failed");
                }
            }
        }
    };

    /**
     * These lifecycle hooks are left empty; all setup happens in onLayoutLoaded.
     */
    @Override protected void initIntentData() {

    }

    @Override protected void createdView(Bundle savedInstanceState) {

    }

    @Override protected void initView() {

    }

    /**
     * Startup sequence. The fragment is committed first, then the receivers are registered and the
     * version check starts. The WeChat/QQ handles are then created, followed by authorization with
     * a tag fetch, the push receiver, and finally the permission flow.
     */
    @Override public void onLayoutLoaded(Bundle savedInstanceState) {
        hiddenTitleBar();
        removeStatusBar();

        setContentLayout(AppResources.Layout.act_fragment_act);
        // The gender must be loaded here, before any path reaches uploadIntro, which skips the
        // upload when it is 0.
        gender = SpUtils.getInstance().getInt("lzx.utils_intro_gender", 0);
        UserHelpter.getINSTANCE().setUserGender(gender);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // setValue mutates the shared TYPE_DEFAULT object itself, so the channel value is also
        // seen by any later user of that constant.
        SourceType type = SourceType.TYPE_DEFAULT;

        String pubType = ChannelUtils.getChannel(this);
        // An empty channel leaves the default value unchanged.
        if (!TextUtils.isEmpty(pubType)) {
            type.setValue(pubType);
        }

        // commitNow attaches the fragment synchronously instead of queuing the transaction.
        fragmentTransaction.replace(AppResources.Id.afa_container,
                LZXReadSDKRute.createReadMainFragmentBottom(type)).commitNow();

        sdkReceiver = new SdkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lzx.inner_event_on_paying");
        intentFilter.addAction(ClientAuthorizeUtils.ACTION_MISSING_PERMISSION);
        intentFilter.addAction(ClientAuthorizeUtils.ACTION_REGISTER_SUCCESS);
        intentFilter.addAction("com.lzx.reception_event_onuser_logout");
        intentFilter.addAction(SDKShareBroadCastReceiver.ACTION_SHARE);
        intentFilter.addAction(ExtraWebViewAct.EVENT_ON_JUMP_TO_HOMEPAGE);
        // Only senders holding the permission returned by ClientCenter can deliver these
        // broadcasts.
        registerReceiver(sdkReceiver, intentFilter, ClientCenter.getBroadcastReceiverPermission(), null);

        // A second receiver for the share action; its shareHandler does the actual WeChat or QQ
        // share.
        shareReceiver = new ShareReceiver();
        IntentFilter shareIntentFilter = new IntentFilter();
        shareIntentFilter.addAction(SDKShareBroadCastReceiver.ACTION_SHARE);
        registerReceiver(shareReceiver, shareIntentFilter, ClientCenter.getBroadcastReceiverPermission(), null);

        JPushInterface.resumePush(getApplicationContext());

        checkVersion();
        // These handles are used later by sendWxPay, shareToWeChat and shareToQq, so they must
        // exist before any pay or share broadcast arrives.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        // Every branch ends in fetchUserTags, so tags are requested exactly once per launch. The
        // request includes the uid only when authorization succeeded before the fetch.
        ClientAuthorizeUtils instance = ClientAuthorizeUtils.getINSTANCE();
        if (instance.checkUserOperatorPermission()) {
            instance.fetchUidAndAuthorize(new ClientAuthorizeListener() {
                @Override public void onSuccess(String uid) {
                    ReadMainActivity.this.uid = uid;
                    fetchUserTags();
                }

                @Override public void onFailed(String errorMessage) {
                    fetchUserTags();
                }

                @Override public void onPermissionMissing() {
                    fetchUserTags();
                }
            });
        } else {
            fetchUserTags();
        }

        registerPushReceiver();

        // Defaults to true, so the first launch shows the explanation dialog; later launches go
        // straight to the system request.
        showPermission = SpUtils.getInstance().getBoolean("lzx.utils_show_permission", true);
        if (showPermission) {
            showPermissionDialog();
        } else {
            requestPermissions();
        }
    }

    /**
     * Separate flags for guest and logged-in uploads, each set to false after a successful post,
     * so each uploads at most once until its flag is reset. For example, a guest with gender 2 on
     * a first launch posts once, and the next call returns early. onUserLogout removes the user
     * flag so the next user uploads again.
     */
    private void uploadIntro(final boolean isGuest) {
        if (isGuest) {
            boolean uploadIntroGuest =
                SpUtils.getInstance().getBoolean("lzx.utils_upload_intro_guest", true);
            if (!uploadIntroGuest) return;
        } else {
            boolean uploadIntro =
                SpUtils.getInstance().getBoolean("lzx.utils_upload_intro_user", true);
            if (!uploadIntro) return;
        }
        // A gender of 0 means none was chosen, so there is nothing to send.
        if (gender == 0) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("sex", gender);
        String id = SpUtils.getInstance().getString("lzx.utils_intro_list", "");
        IntroDataReq dataReq = new IntroDataReq();
        dataReq.setUid(ClientAuthorizeUtils.getINSTANCE().getCacheUidLong());
        // The stored class id string is attached only when it is non-empty.
        if (!TextUtils.isEmpty(id)) {
            dataReq.setClassIds(id);
        }
        dataReq.setSex(gender);

        TbHttpUtils.getHttpApi()
            .postJson(ZXApi.v2_post_intro_data, dataReq, new ZXHttpResponseV2<StringRes>() {
                @Override public void onSuccess(StringRes response) {
                    if (isGuest) {
                        SpUtils.getInstance().putBoolean("lzx.utils_upload_intro_guest", false);
                    } else {
                        SpUtils.getInstance().putBoolean("lzx.utils_upload_intro_user", false);
                    }
                }

                // On failure the flag stays true, so the next trigger retries the upload.
                @Override public void onFailure(String errorCode, String message) {
                    LzxLog.i(TAG, "errorCode %s  message %s", errorCode, message);
                }
            });
    }

    /**
     * The dialog is built lazily once and reused. Either button dismisses it, and every dismissal
     * binds the MobPush alias to the currently cached uid.
     */
    private void showIntroDialog() {
        if (introDialog == null) {
            introDialog = new IntroDialog(this);
            introDialog.setListener(new IntroDialog.IntroListener() {
                @Override public void onIntroClick() {
                    introDialog.dismiss();
                    MultiBlockBean multiBlockBean = new MultiBlockBean();
                    // A synthetic block with id -1 routes to the welfare page through the normal
                    // dispatch path.
                    multiBlockBean.setId(-1);
                    multiBlockBean.setTitle("福利中心");
                    multiBlockBean.setDesc("");
                    multiBlockBean.setCoverUrl("");
                    multiBlockBean.setActionType(MultiBlockDispatchUtils.ACTION_WELFARE);
                    multiBlockBean.setActionValue(ZXApi.h5_ad_welfare);
                    MultiBlockDispatchUtils.getInstance().dispatch(ReadMainActivity.this, multiBlockBean);
                }

                @Override public void onCloseClick() {
                    introDialog.dismiss();
                }
            });

            introDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialog) {
                    //绑定别名
                    String uid = ClientAuthorizeUtils.getINSTANCE().getCacheUid();
                    MobPush.setAlias(uid);
                }
            });
        }
        introDialog.show();
    }

    /**
     * Handles the launch intent first, then sets the MobPush alias and registers a receiver. Of
     * the receiver's callbacks, only a tapped notification leads to navigation; the rest just log.
     */
    private void registerPushReceiver() {

        Intent intentObj = getIntent();
        int pushAction = intentObj.getIntExtra("push_action_type", 0);
        String actionValue = intentObj.getStringExtra("push_action_value");
        String title = intentObj.getStringExtra("push_title");

        MultiBlockBean multiBlockBean = null;
        // Explicit extras are used only when the action type is positive and the value non-empty.
        // Otherwise PushActionParser reads the intent, and a null result means no navigation.
        if (pushAction <= 0 || TextUtils.isEmpty(actionValue)) {
            multiBlockBean = PushActionParser.parsePushIntent(getIntent());
        } else {
            multiBlockBean = new MultiBlockBean();
            multiBlockBean.setActionType(pushAction);
            multiBlockBean.setActionValue(actionValue);
            multiBlockBean.setTitle(title);
        }

        //MobPush 跳转 的初始化
        if (multiBlockBean != null) {
            MultiBlockDispatchUtils.getInstance()
                    .dispatch(ReadMainActivity.this, multiBlockBean, ReadMainActivity.class);
        }

        String uid = ClientAuthorizeUtils.getINSTANCE().getCacheUid();
        MobPush.setAlias(uid);
        mobPushReceiver = new MobPushReceiver() {
            @Override public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
                LzxLog.i(TAG, "onCustomMessageReceive");
            }

            @Override public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
                LzxLog.i(TAG, "onNotifyMessageReceive");
                HashMap extrasMap = message.getExtrasMap();
                LzxLog.i(TAG, "receiver:" + extrasMap.toString());
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
                LzxLog.i(TAG, "onNotifyMessageOpenedReceive");

                HashMap extrasMap = message.getExtrasMap();
                LzxLog.i(TAG, "receiver:" + extrasMap.toString());

                MultiBlockBean multiBlockBean = PushActionParser.parsePushMap(extrasMap);
                if (multiBlockBean != null) {
                    MultiBlockDispatchUtils.getInstance()
                            .dispatch(ReadMainActivity.this, multiBlockBean,
                                    ReadMainActivity.class);
                }
            }

            @Override
            public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
                LzxLog.i(TAG, "onTagsCallback");
            }

            @Override
            public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
                LzxLog.i(TAG, "onAliasCallback");
            }
        };
        MobPush.addPushReceiver(mobPushReceiver);
    }

    /**
     * Built lazily and reused. Cancel calls onBackPressed without dismissing the dialog, so the
     * first cancel only shows the exit toast, and a second cancel within 3 seconds finishes the
     * activity.
     */
    private void showPermissionDialog() {
        if (permissionDialog == null) {
            String message = NotificationUtils.getPermissionMessage(this);
            permissionDialog = new PermissionDialog(this);
            permissionDialog.setMessage(message);
            permissionDialog.setListener(new PermissionDialog.PermissionListener() {
                @Override public void onConfirm() {
                    permissionDialog.dismiss();
                    requestPermissions();
                }

                @Override public void onCancel() {
                    onBackPressed();
                }
            });
        }
        permissionDialog.show();
    }

    /**
     * Requests phone-state, read-storage and write-storage permissions. Failure shows a
     * non-cancelable help dialog whose only button opens the app's settings page. After the third
     * success, the stored flag is cleared so later launches skip the explanation dialog. The
     * notification prompt is shown, and on a first run the client info is updated and the intro
     * dialog shown. The intro is uploaded as a guest when checkUserOperatorPermission is false.
     */
    private void requestPermissions() {
        PermissionRequireUtils.getSingleInstance()
            .requestPermission(this, new PermissionRequireUtils.Listener() {
                @Override public void onFinally(boolean success, String failPermission) {
                    if (!success) {
                        // A failure restarts the count, so the retry after returning from settings
                        // must reach 3 again from 0.
                        permissionGrantCount = 0;
                        if (permissionAlertDialog == null) {
                            permissionAlertDialog = new AlertDialog.Builder(ReadMainActivity.this)
                                .setTitle("帮助")
                                .setMessage("当前应用缺少必要权限\n请点击 设置-权限 " +
                                    "打开电话和存储权限，以正常使用本应用功能")
                                .setPositiveButton("立即设置",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            openAppSettings();
                                        }
                                    })
                                .create();
                            // Back cannot close this dialog; the settings button is the only way
                            // out.
                            permissionAlertDialog.setCancelable(false);
                        }
                        permissionAlertDialog.show();
                    } else {
                        permissionGrantCount++;
                        if (permissionGrantCount == 3) {
                            awaitingSettingsReturn = false;

                            SpUtils.getInstance().putBoolean("lzx.utils_show_permission", false);
                            showNotificationDialog();
                            if (showPermission) {
                                LZXReadSDKRute.updateClientUserInfo("");
                                showIntroDialog();
                            }

                            // Without operator permission the user counts as a guest, so the guest
                            // upload flag is used.
                            uploadIntro(!ClientAuthorizeUtils.getINSTANCE()
                                .checkUserOperatorPermission());
                        }
                    }
                }
            }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The flag is set before launching so that onActivityResult, matching request code 911, knows
     * to retry. If no activity handles the intent, the exception is logged and the flag stays set.
     */
    private void openAppSettings() {
        this.awaitingSettingsReturn = true;
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", this.getPackageName(), null));

        try {
            this.startActivityForResult(i, 911);
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * Prompts only when notifications are disabled; "cancel" just closes the dialog.
     */
    private void showNotificationDialog() {
        boolean notice = NotificationUtils.isNotificationEnabled(this);
        if (!notice) {
            new AlertDialog.Builder(this).setTitle("开启通知权限")
                .setMessage("为您推送热门小说 并通知连载小说更新")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        NotificationUtils.openNotificationSettings(ReadMainActivity.this);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries only for the settings screen opened by openAppSettings, not for other results
        // with the same code.
        if (requestCode == 911 && this.awaitingSettingsReturn) {
            this.requestPermissions();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause in onPause.
        JPushInterface.onResume(this);
    }

    /**
     * Handles JPush notification taps that arrive while this activity already exists; launch
     * intents are handled in registerPushReceiver. The tapped notification is cancelled by its id,
     * and a missing id reads as 0. The JSON extra is then parsed into a MultiBlockBean and
     * dispatched. An empty extra is logged and ignored.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent.getBundleExtra("jpush");
        if (bundle != null) {
            NotificationManager manager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            int id = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            manager.cancel(id);
            String content = bundle.getString("cn.jpush.android.EXTRA", "");
            if (TextUtils.isEmpty(content)) {
                LogUtils.log(TAG, "用户打开了通知  通知内容=" + null);
                return;
            }

            MultiBlockBean multiBlockBean =
                new Gson().fromJson(content, MultiBlockBean.class);
            MultiBlockDispatchUtils.getInstance().dispatch(this, multiBlockBean);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing would outlive the activity window, so it is dismissed first.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        unregisterReceiver(sdkReceiver);
        unregisterReceiver(shareReceiver);
        MobPush.removePushReceiver(mobPushReceiver);
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
    }

    //获取用户标签
    private void fetchUserTags() {
        // The id is added only when authorization produced a uid. On success the tag array is
        // deduplicated into a set and filtered by JPush. It is then applied through
        // JPushServiceManager with ACTION_SET and sequence 1, while MobPush receives the raw,
        // unfiltered array. Failures are ignored.
        Map<String, Object> paramMap = new HashMap<>(1);
        if (!TextUtils.isEmpty(uid)) {
            paramMap.put("id", uid);
        }

        RequestFormatV2 formatV2 = new RequestFormatV2();
        TbHttpUtils.getHttpApi()
            .get(ZXApi.v2_get_tag, formatV2.formatGet(paramMap), new ZXHttpResponseV2<StringListRes>() {
                @Override public void onSuccess(StringListRes response) {
                    Log.i(TAG, "UserTags:" + Arrays.toString(response.getData()));
                    Set<String> tags =
                        new HashSet<>(Arrays.asList(response.getData()));
                    Set<String> filteredSet = JPushInterface.filterValidTags(tags);

                    JPushServiceManager.JPushTagConfig tagConfig = new JPushServiceManager.JPushTagConfig();
                    tagConfig.action = JPushServiceManager.ACTION_SET;
                    tagConfig.tags = filteredSet;
                    tagConfig.isAliasAction = false;
                    JPushServiceManager.getInstance().handleAction(ReadMainActivity.this, 1, tagConfig);

                    MobPush.addTags(response.getData());
                }

                @Override public void onFailure(String errorCode, String message) {

                }
            });
    }

    /**
     * Each override handles one kind of SDK broadcast registered in onLayoutLoaded; onReceive only
     * delegates to the base class.
     */
    private class SdkReceiver extends EventReceiver {

        /**
         * 广播接收者
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
        }

        /**
         * 广播接收者处理缺失权限处理逻辑
         */
        @Override
        public void onMissingPermission() {
            LogUtils.log(TAG, "onDefindClientSignature ");
            // A missing-permission event sends the user to the login screen.
            startActivity(new Intent(ReadMainActivity.this, LoginComponentAct.class));
        }

        @Override
        public void onRegisterSuccess(String uid) {
            // Works only with operator permission. The first call after launch or logout binds the
            // JPush alias (sequence 1) and the MobPush alias and uploads the user intro. Repeat
            // calls return early.
            LogUtils.log("onSdkRegistered 收到uid =%s", new Object[]{uid});
            ClientAuthorizeUtils instance = ClientAuthorizeUtils.getINSTANCE();
            if (instance.checkUserOperatorPermission()) {
                if (!aliasSet) {
                    aliasSet = true;
                } else {
                    return;
                }
                //绑定别名
                JPushInterface.setAlias(ReadMainActivity.this, 1, uid);
                MobPush.setAlias(uid);
                uploadIntro(false);
            }
        }

        @Override public void onUserLogout() {
            // Removing the user upload flag makes its default of true apply again, so the next
            // logged-in user uploads the intro; clearing aliasSet lets the next registration
            // rebind aliases.
            SpUtils.getInstance().removeKeys("lzx.utils_login_signature", "lzx.utils_login_time", "lzx.utils_upload_intro_user");
            aliasSet = false;
        }

        @Override
        public void onPaying(int type, Object object) {
            // The payload type depends on the pay type: a WXPayBean for WeChat and an order string
            // for Alipay. Other types are ignored.
            if (type == RechargePresenter.PAY_WECHAT_NATIVE) {
                WXPayBean wxPayBean = (WXPayBean) object;
                sendWxPay(wxPayBean);
            } else if (type == RechargePresenter.PAY_ALI_NATIVE) {
                String format = (String) object;
                aliPay(format);
            }
        }

        @Override public void onJumpToHomepage() {
            // Finishes every other activity on the stack, leaving this one as the visible home
            // screen.
            ActivityStackManager.getInstance().finishAllExcept(ReadMainActivity.class);
        }
    }

    /**
     * Posts the host version name plus device brand, model and OS version as form data. Null data
     * or type 0 means no update. Type 1 produces a mandatory update, and any other nonzero type
     * produces an optional one.
     */
    private void checkVersion() {
        Log.d(TAG, "检查版本");

        RequestFormat requestFormat = new RequestFormat();
        DeviceInfoUtils deviceInfoUtils = SdkRute.getDeviceInfoUtils();

        Map map = requestFormat.formatGet("version", AppInfo.getHostVersionName(this));
        map.put("brand", deviceInfoUtils.getDeviceBrand());
        map.put("model", deviceInfoUtils.getDeviceModel());
        map.put("os", deviceInfoUtils.getSystemVersion());
        LogUtils.log(TAG, "checkVersion map: " + map.toString());

        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_check_version, map, new ZXHttpResponse<CheckVersionRes>() {
            @Override public void onSuccess(CheckVersionRes response) {
                LogUtils.log(TAG, "checkVersion res: " + response.getData());
                CheckVersionBean data = response.getData();
                if (data != null && data.getType() != 0) {
                    UpdateVersionInfo updateInfo = new UpdateVersionInfo();
                    updateInfo.setVersion(data.getVer());
                    updateInfo.setMessage(data.getMsg());
                    updateInfo.setMandatory(data.getType() == 1);
                    updateInfo.setTitle("发现新版本");
                    updateInfo.setUrl(data.getUrl());

                    showUpdateDialog(updateInfo);
                }
            }

            @Override public void onFailure(int errorCode, String message) {
                LogUtils.log(TAG, "errorCode: " + errorCode);
            }
        });
    }

    /**
     * Cancel does nothing and exit finishes this activity. A successful download hands the APK
     * path to installApk, and a failed one is only logged.
     */
    private void showUpdateDialog(UpdateVersionInfo updateInfo) {
        UpdateVersionDialog.create(this, updateInfo
                , new UpdateVersionDialog.UpdateListener() {
                    @Override public void onCancel() {

                    }

                    @Override public void onExit() {
                        finish();
                    }

                    @Override public void onDownloadFailed(boolean isMandatory, Throwable e) {
                        LogUtils.log(TAG, "mandatory =%s  e.message=%s", isMandatory, e.getMessage());
                    }

                    @Override public void onDownloadSuccess(String apkPath) {
                        installApk(apkPath);
                    }
                }).show();
    }

    private void installApk(String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(this,
                AlbumUriUtils.getAuthority(),
                file);
            LogUtils.log(TAG, "SDK_INT >= N : " + apkUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.parse("file://" + file.toString());
            LogUtils.log(TAG, "SDK_INT < N : " + apkUri);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    //调起微信支付
    private void sendWxPay(WXPayBean wxPayBean) {
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp();
        req.packageValue = wxPayBean.getPackageX();
        req.sign = wxPayBean.getSign();
        wxApi.sendReq(req);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is sent
     * to payHandler, which turns it into an EventBus event on the main thread.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override public void run() {
                PayTask alipay = new PayTask(ReadMainActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Codes 201 and 202 go to WeChat and 204 and 205 go to QQ; any other code and a null bean are
     * only logged or ignored.
     */
    private class ShareReceiver extends SDKShareBroadCastReceiver {
        @Override public void shareHandler(ShareBean shareBean, int platform) {
            if (shareBean == null) {
                LogUtils.log("收到分享广播 shareBean=%s", new Object[]{"null"});
                return;
            }
            LogUtils.log("收到分析广播 shareNovelId=%s", new Object[]{shareBean.getNovelId()});
            switch (platform) {
                case 201:
                case 202:
                    shareToWeChat(shareBean, platform);
                    break;
                case 204:
                case 205:
                    shareToQq(shareBean, platform);
                    break;
            }
        }
    }

    /**
     * Shows a toast and stops if QQ is not installed. Code 204 shares to QQ with a single image
     * URL string and the app name, while code 205 shares to Qzone with the image URL in a list.
     * The listener ignores all outcomes.
     */
    private void shareToQq(ShareBean shareBean, int platform) {
        if (!isPackageInstalled("com.tencent.mobileqq")) {
            Toast.makeText(this, "请先安装QQ", Toast.LENGTH_SHORT).show();
            return;
        }

        Bundle bundle = new Bundle();
        IUiListener listener = new IUiListener() {
            @Override public void onComplete(Object o) {

            }

            @Override public void onError(UiError uiError) {

            }

            @Override public void onCancel() {

            }
        };

        if (platform == 204) {
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareBean.getNovelName());
            bundle.putString("summary", shareBean.getDesc());
            bundle.putString("targetUrl", buildShareUrl(shareBean));
            bundle.putString("imageUrl", shareBean.getCoverUrl());
            bundle.putString("appName", getString(AppInfo.getInstance().getAppName()));
            qqApi.shareToQQ(this, bundle, listener);
        } else if (platform == 205) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(shareBean.getCoverUrl());
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareBean.getNovelName());
            bundle.putString("summary", shareBean.getDesc());
            bundle.putString("targetUrl", buildShareUrl(shareBean));
            bundle.putStringArrayList("imageUrl", arrayList);
            qqApi.shareToQzone(this, bundle, listener);
        }
    }

    /**
     * Shows a toast and stops if WeChat is not installed. Any earlier thumbnail download is
     * disposed so only the latest share is sent. The cover is downloaded and scaled on an IO
     * thread, and the request is sent on the main thread. Any download or decode error shows
     * "share failed".
     */
    private void shareToWeChat(ShareBean shareBean, final int platform) {
        if (!isPackageInstalled("com.tencent.mm")) {
            Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = buildShareUrl(shareBean);
        final WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareBean.getNovelName();
        message.description = shareBean.getDesc();

        Observable.just(shareBean.getCoverUrl())
            .subscribeOn(Schedulers.io())
            .map(new Function<String, byte[]>() {
                @Override public byte[] apply(String imageUrl) throws Exception {
                    LogUtils.log("图片url = %s", new Object[]{imageUrl});
                    URL url = new URL(imageUrl);
                    InputStream stream = url.openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                    // Scaled to a fixed 120x160 regardless of the cover's aspect ratio; the full
                    // bitmap is recycled right after scaling.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 160, true);
                    bitmap.recycle();
                    return BitmapUtils.toJpegBytes(thumbBmp, true);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<byte[]>() {
                @Override public void onSubscribe(Disposable d) {
                    shareDisposable = d;
                }

                @Override public void onNext(byte[] thumbBytes) {
                    message.thumbData = thumbBytes;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds serves as the transaction id for this
                    // request.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = message;
                    // Code 202 targets the timeline only when the installed WeChat supports it;
                    // otherwise the scene keeps the request's default.
                    if (platform == 202
                        && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }

                    wxApi.sendReq(req);
                }

                @Override public void onError(Throwable e) {
                    Toast.makeText(ReadMainActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                }

                @Override public void onComplete() {

                }
            });
    }

    /**
     * Appends the sign directly after the base URL, followed by the uid and the URL-encoded book
     * and chapter names. For example, sign "abc", uid 7 and book "书" give base +
     * "abc&uid=7&bookName=%E4%B9%A6&chapterTitle=...". URLEncoder turns spaces into "+". UTF-8 is
     * always available, so the catch is not reached in practice.
     */
    private String buildShareUrl(ShareBean shareBean) {
        StringBuffer buffer = new StringBuffer(Keys.SHARE_URL);

        try {
            buffer.append(shareBean.getSign());
            buffer.append("&");
            buffer.append("uid=");
            buffer.append(shareBean.getUid());
            buffer.append("&");
            buffer.append("bookName=");
            buffer.append(URLEncoder.encode(shareBean.getNovelName(), "utf-8"));
            buffer.append("&");
            buffer.append("chapterTitle=");
            buffer.append(URLEncoder.encode(shareBean.getChapterName(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.i("分享url = %s", buffer.toString());
        LogUtils.log("分享url = %s", new Object[]{buffer.toString()});
        return buffer.toString();
    }

    /**
     * Swipe-back is turned off for this home screen.
     */
    @Override public boolean openSwipeBack() {
        return false;
    }

    /**
     * True for 3 seconds after the first back press.
     */
    protected boolean exitPending = false;

    /**
     * Requires two presses within 3 seconds to exit. For example, a press at 0 s shows the toast,
     * and a press at 2 s finishes the activity. A press at 4 s instead starts a new 3-second
     * window.
     */
    @Override public void onBackPressed() {
        if (exitPending) {
            finish();
        } else {
            exitPending = true;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    exitPending = false;
                }
            }, 3000);
        }
    }

    /**
     * Scans the installed package list linearly and returns false when the list is null or has no
     * matching name.
     */
    private boolean isPackageInstalled(String pkgName) {
        PackageManager pm = getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                PackageInfo pi = list.get(i);
                if (pi.packageName.equals(pkgName)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Holds the SDK's process-wide static state and its one-time setup. init records the host's app
 * key, channel, package name and debug flag under a class lock, then configures the ad module, the
 * HTTP client, the remote log service and statistics. checkHostLegality compares the supplied app
 * key with an MD5 of package name, channel and a secret key, and caches that expected value. The
 * user identity is a lazily loaded ClientUserInfo kept in a static field and persisted in shared
 * preferences, with a locally generated guest signature used when the host gives none.
 * updateClientUserInfo rewrites that record, clears cached user data, posts a refresh event and
 * triggers user and ad service refetches.
 */
package com.lzx.sdk.reader_business.sdk_center;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import com.aliyun.sls.watchdog.api.SlsConfig;
import com.google.gson.Gson;
import com.lzx.ad_zoom.AdZoom;
import com.lzx.sdk.icore.LzxKeys;
import com.lzx.sdk.reader_business.advert.AdImageRender;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.entity.ClientUserInfo;
import com.lzx.sdk.reader_business.http.common.AdZoomCallback;
import com.lzx.sdk.reader_business.http.common.HttpInterceptor;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.utils.AlbumUriUtils;
import com.lzx.sdk.reader_business.utils.CodeTrackUtils;
import com.lzx.sdk.reader_business.utils.DeviceUtils;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.MD5;
import com.lzx.sdk.reader_business.utils.SharedPreUtils;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;
import com.lzx.statisticmodule.StatisticSDK;
import com.tb.rx_retrofit.http_excuter.HttpClientFactory;
import com.tb.rx_retrofit.http_excuter.RetrofitFactory;

import org.greenrobot.eventbus.EventBus;

public class ClientCenter {
    private static Gson gson = new Gson();
    private  static final String LOG_FILTER = "SdkRute";


    private static  String client_appKey;
    /**
     * Expected app key that checkHostLegality computes on first use. Once it is set, later checks
     * return true straight away when the supplied key equals it.
     */
    private static  String internal_appkey;
    private static  String client_channle;
    private static  String client_packageName;
    /**
     * Starts as true, so logError prints messages produced before init replaces it with the
     * caller's flag.
     */
    private static boolean client_debug = true;

    private static ClientUserInfo clientUserInfo;
    /**
     * Set only at the end of a completed init block, so a call rejected for a null application can
     * be retried.
     */
    private static volatile boolean initialized = false;
    private static String client_log_enter_point;


    protected static void init(Application application, String client_appKey, String client_channle,boolean debug) {
        CodeTrackUtils.showThreadAndTimeLog("ClientCenter init start");
        // Testing the flag inside the lock makes concurrent callers run the setup once; the later
        // ones only log a rejection.
        synchronized (ClientCenter.class) {
            if (initialized) {
                logError("%s","reject repeated init! LZXReadSDKRute has been initialized");
                return;
            }
            if (application == null) {
                logError("%s","LZXReadSDKRute initialization failed ，The parameter 'application' is null");
                return;
            }
            // These fields must be assigned before checkHostLegality below, which reads all three.
            ClientCenter.client_channle = client_channle;
            ClientCenter.client_appKey = client_appKey;
            client_debug = debug;
            client_packageName = application.getPackageName();

            if (isClient_debug()){
                logError("client_appkey = %s",client_appKey);
                logError("client_channle = %s",client_channle);
                logError("client_packageName = %s",client_packageName);
                logError("sdkVersion = %s", "1.5.1.0");
            }
            CodeTrackUtils.showThreadAndTimeLog("AdManager init start");
            // Needs the device mark, album authority and ad salt at this point, so ad setup runs
            // before the network and log setup.
            AdZoom.init(application,
                    SdkRute.getChannel(),
                    SdkRute.getSdkVersionName(),
                    DeviceUtils.obtainDeviceMark(),
                    AlbumUriUtils.getAuthority(),
                    new AdImageRender(),
                    LzxKeys.adSalt(),
                    new AdZoomCallback(),
                    isClient_debug());
            CodeTrackUtils.showThreadAndTimeLog("AdManager init end");


            CodeTrackUtils.showThreadAndTimeLog("tbHttp init start");
            // 初始化网络库
            RetrofitFactory.Builder
                    .create()
                    .setOkHttpClient(new HttpClientFactory.Builder()
                            .setDebug(false)
                            .addInterceptor(new HttpInterceptor())
                            .build())
                    .init();
            CodeTrackUtils.showThreadAndTimeLog("tbHttp init end");

            CodeTrackUtils.showThreadAndTimeLog("SlsConfig init start");
            // 日志接口初始化
            SlsConfig.setDebug(false);
            // Every setter runs before effective(), so the cache, package, receiver, project,
            // endpoint and log store are all in place when the configuration is applied.
            SlsConfig.setCacheEnbale(true,application);
            SlsConfig.setPackageName(client_packageName);
            SlsConfig.setReceiverPath("com.lzx.sdk.reader_business.slslog.SlsErrorBroadCastReceiver");
            SlsConfig.setAppContext(application);
            SlsConfig.setProject(LzxKeys.slsProject());
            SlsConfig.setEndpoint(LzxKeys.slsEndpoint());
            SlsConfig.setLogStore(ZXApi.getSlsLogStore());
            SlsConfig.effective();
            CodeTrackUtils.showThreadAndTimeLog("SlsConfig init end");
            // The result is only logged; setup continues and initialized still becomes true when
            // the key check fails.
            if (checkHostLegality()){
                logError("%s","SdkRute initialization success");

            }else{
                logError("%s","LZXReadSDKRute initialization failed ，The parameters is not correct");
            }

            CodeTrackUtils.showThreadAndTimeLog("StatisticSDK init start");
            StatisticSDK.init(application, SdkRute.getChannel());
            CodeTrackUtils.showThreadAndTimeLog("StatisticSDK init end");
            initialized = true;

        }

        CodeTrackUtils.showThreadAndTimeLog("ClientCenter init end");

    }

    public static boolean isClient_debug() {
        return client_debug;
    }

    /**
     * Parses the cached JSON record from preferences. With nothing cached, it creates a guest
     * record and saves it, so callers never receive null.
     */
    private static ClientUserInfo findClientUserInfo(){
        if(clientUserInfo == null){
            String userinfoStrCache = SharedPreUtils.getInstance().getString("lzx.utils_key_userinfo","");
            if(TextUtils.isEmpty(userinfoStrCache)){
                clientUserInfo = new ClientUserInfo(getGuestClientSignature());
                clientUserInfo.saveInSp();
            }else{
                clientUserInfo = gson.fromJson(userinfoStrCache, ClientUserInfo.class);
            }
        }
        return clientUserInfo;
    }

    /**
     *更新用户信息
     */
    public static void updateClientUserInfo(String clientSignature,String nickName,String absoluteImageUrl,Integer gender,String birthday,String area){
        CodeTrackUtils.showThreadAndTimeLog("收到用户更新信息");
        //判断调用前是否初始化
        if(!checkHostLegality()){
            return;
        }
        ClientUserInfo uesrinfoCache = findClientUserInfo();
        // An empty signature means logout: the record reverts to the guest signature and the
        // profile fields are blanked, with gender -1.
        if(TextUtils.isEmpty(clientSignature)){
            //更新为null就更新成游客标记
            uesrinfoCache.setClientSignature(getGuestClientSignature());
            uesrinfoCache.setNickName("");
            uesrinfoCache.setAbsoluteImageUrl("");
            uesrinfoCache.setGender(-1);
            uesrinfoCache.setBirthday("");
            uesrinfoCache.setArea("");
        }else{
            uesrinfoCache.setClientSignature(clientSignature);
            uesrinfoCache.setNickName(nickName);
            uesrinfoCache.setAbsoluteImageUrl(absoluteImageUrl);
            uesrinfoCache.setGender(gender);
            uesrinfoCache.setBirthday(birthday);
            uesrinfoCache.setArea(area);
        }
        //清除缓存的信息
        UserHelpter.getINSTANCE().clearUserDataInSp();
        clientUserInfo = uesrinfoCache.saveInSp();
        // Listeners are told to refresh first; then server-side user info and the ad service are
        // requested again for the new identity.
        EventBus.getDefault().post(UserHelpter.EVENT_REFRESH_USERINFO);
        CodeTrackUtils.showThreadAndTimeLog("通知客户端用户信息--");
        //请求新的用户信息
        UserHelpter.getINSTANCE().reFetchUserInfo();
        //初始化广告服务
        AdServiceRequester.obtainRequester().initAdService();
    }

    /**
     *
     * 更新后台的用户标识
     */
    public static void updateClientUserInfo(String clientSignature){
        // Keeps the current profile fields and replaces only the signature. An empty signature
        // still takes the reset path.
        ClientUserInfo uesrinfoCache = findClientUserInfo();
        updateClientUserInfo(clientSignature,uesrinfoCache.getNickName(),uesrinfoCache.getAbsoluteImageUrl(),uesrinfoCache.getGender(),uesrinfoCache.getBirthday(),uesrinfoCache.getArea());
    }

    public static ClientUserInfo getClientUserInfo() {
        if(clientUserInfo == null){
            clientUserInfo = findClientUserInfo();
        }
        return clientUserInfo;
    }

    /**
     * The checks run in order: cached-key match, empty key, empty channel, empty package name, a
     * channel other than the one fixed literal, and finally the computed key compared with the
     * supplied one.
     */
    public static boolean checkHostLegality(){
        if(internal_appkey != null && TextUtils.equals(client_appKey,internal_appkey)){
            logError("%s","appKey correct");
            return true; //内部属性为合法则直接判定通过
        }

        if (TextUtils.isEmpty(client_appKey)) {
            logError("%s","appKey can not null");
            return false;
        }
        if(TextUtils.isEmpty(client_channle)){
            logError("%s","channle can not null");
            return false;
        }
        if (TextUtils.isEmpty(client_packageName)) {
            logError("%s","error : application.getPackageName() is null");
            return false;
        }
        if (!TextUtils.equals("lkzm01005",client_channle)) {
            logError("%s","error : channel not legal");
            return false;
        }
        //判断host是否合法
        if(TextUtils.isEmpty(internal_appkey)){
            // The expected key is MD5(packageName + channel + secret key). For package
            // "com.example.app" and channel C, the hash input is "com.example.app" + C + the
            // secret.
            internal_appkey = MD5.EncoderByMd5(new StringBuffer().append(client_packageName).append(client_channle).append(LzxKeys.screctKey()).toString());

        }
        if(TextUtils.equals(client_appKey,internal_appkey)){
            return true;
        }
        logError("%s","appKey or channle is wrong");
        return false;
    }

    /**
     * 检查用户操作权限
     */
    protected static boolean checkUserOperatorPermission() {
        // Only a host-supplied identity passes: the signature must be non-empty and differ from
        // the locally generated guest signature.
        ClientUserInfo uesrinfoCache = findClientUserInfo();
        if (!TextUtils.isEmpty(uesrinfoCache.getClientSignature()) && !TextUtils.equals(uesrinfoCache.getClientSignature(), getGuestClientSignature())){
            logError("operation pass!  %s","it's real person");
            return true;
        }else{
            logError("operation rejected! %s","can't find clientSignature");
            return false;
        }
    }

    private static void logError(String msg,Object ...values){
        // Nothing is printed unless debug is on.
        if(isClient_debug()){
            LzxLog.e_client(LOG_FILTER,msg,values);
        }
    }


    private static String getGuestClientSignature(){
        // The guest signature is created once and then read back from preferences, so it stays
        // stable across calls and restarts.
        String local_sign = SharedPreUtils.getInstance().getString("lzx.utils_key_guest_local_sign","");
        if(TextUtils.isEmpty(local_sign)){
            // The hash input is the current time in milliseconds followed by the Android ID, so
            // two devices, or two installs on one device, get different values. SdkRute must
            // already hold the host context.
            String androidID = Settings.Secure.getString(SdkRute.getHostAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            StringBuffer sb = new StringBuffer();
            sb.append(System.currentTimeMillis());
            sb.append(androidID);
            local_sign = MD5.EncoderByMd5(sb.toString());
            SharedPreUtils.getInstance().putString("lzx.utils_key_guest_local_sign",local_sign);
        }
        return local_sign;
    }

    public static String getBroadcastReceiverPermission(){
        // Returns package name followed by channel, for example "com.example.app" + "ch1" gives
        // "com.example.appch1". Before init sets both fields it returns an empty string.
        if(client_packageName != null && client_channle != null){
            return new StringBuffer().append(client_packageName).append(client_channle).toString();
        }else{
            return "";
        }
    }


    /**
     * Joins the channel and the entry point, skipping whichever is empty. For example, channel
     * "ch1" and entry point "home" give "ch1home".
     */
    public static String setEnterpoint(String enterpoint){
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(client_channle)){
            builder.append(client_channle);
        }
        if(!TextUtils.isEmpty(enterpoint)){
            builder.append(enterpoint);
        }
        client_log_enter_point= builder.toString();
        return client_log_enter_point;
    }

    public static String getEnterpoint() {
        // Reports "-1" both when setEnterpoint has not run and when it stored an empty string
        // because channel and entry point were both empty.
        if (!TextUtils.isEmpty(client_log_enter_point)){
            return client_log_enter_point;
        }
        return "-1";
    }


    public static boolean isNonSdk(){
        // Reads the channel from SdkRute rather than client_channle. It returns true for exactly
        // the five literals listed and false for any other channel.
        switch (SdkRute.getChannel()){
            case "lkzm01002":
            case "lkzm11007":
            case "lkzm01004":
            case "lkzm01005":
            case "lkzm31005":
                return true;
            default:
                return false;
        }
    }

}

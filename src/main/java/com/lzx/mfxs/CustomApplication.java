/*
 * Sets up the app process before any screen opens, running the base application's setup first and
 * then initialising a series of third-party SDKs in a fixed order: crash reporting, two ad SDKs,
 * channel-tagged analytics, a device-identifier library, a download library, the Mob SDK and
 * finally the app's InitService. Only the device-identifier step is guarded, so an exception from
 * any other step ends startup.
 */
package com.lzx.mfxs;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.bun.miitmdid.core.JLibrary;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzx.basecomponent.BaseApplication;
import com.lzx.basecomponent.component.InitService;
import com.lzx.basecomponent.component.utils.ChannelUtils;
import com.mob.MobSDK;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

public class CustomApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initTtAdSdk();
        GDTADManager.getInstance().initWith(this, "YOUR_GDT_APP_ID");
        UMConfigure.setLogEnabled(false);
        // Analytics is tagged with the channel read from the installed package, so each
        // distribution channel reports separately.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(this),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        // A failure here is only printed, so startup continues without this library.
        try {
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileDownloader.setup(this);

        MobSDK.init(this);
        InitService.start(this);
    }

    /**
     * Gives the ad SDK a single-process, non-debug config that plays video without TextureView.
     */
    private void initTtAdSdk() {
        TTAdSdk.init(this, new TTAdConfig.Builder()
                .appId("YOUR_TT_AD_APP_ID")
                .useTextureView(false) //是否使用TextureView控件播放视频
                .appName("免费小说大全")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType() //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .build());
    }

    /**
     * Runs before onCreate; installing MultiDex here lets classes in secondary dex files load
     * before any other app code needs them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}

package com.lzx.basecomponent.component.utils;

import android.app.Application;
import android.content.Context;

import com.lzx.reception.LZXReadSDKRute;

/**
 * Starts the reader for the app, with the reader's key and the app's channel from the manifest.
 */
public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * @param appKey the key the reader was issued for this app
     * @param appId  the reader's id for this app, for the log
     */
    public void init(Context context, String appKey, String appId, boolean debug) {
        LogUtils.log("SdkInitializer", "reader app id %s", appId);
        LZXReadSDKRute.init((Application) context.getApplicationContext(), appKey, ChannelUtils.getChannel(context), debug);
    }
}

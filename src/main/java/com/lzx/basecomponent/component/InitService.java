/*
 * Initializes the JPush and MobSDK libraries off the main thread. start sends this service an
 * intent with a fixed action, and onHandleIntent runs on the IntentService worker thread, calling
 * initSdks only for that action, with the application context.
 */
package com.lzx.basecomponent.component;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.mob.MobSDK;

public class InitService extends IntentService {

    public InitService() {
        super(InitService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only the action set by start triggers setup; a null intent is skipped.
        if (intent != null && intent.getAction().equals("com.lzx.basecomponent.component.InitService.init")) {
            initSdks();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitService.class);
        intent.setAction("com.lzx.basecomponent.component.InitService.init");
        context.startService(intent);
    }

    private void initSdks() {
        // jpush
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());
        // mob
        MobSDK.init(getApplicationContext());
    }
}

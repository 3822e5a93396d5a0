/*
 * Reads the channel string from the application's manifest meta-data and returns an empty string
 * when it cannot be read.
 */
package com.lzx.basecomponent.component.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {
    public static String getChannel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and the resulting
            // exception is swallowed below, giving ""; a present Bundle lacking the key returns
            // null instead.
            return appInfo.metaData.getString("com.lzx.sdk.log_channel");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            //防止可能的未知异常
        }
        return "";
    }
}

package com.lzx.basecomponent.data.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lzx.basecomponent.R;

/**
 * The host app's name and version.
 */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    /**
     * The app's version name, or "" when the package cannot be read.
     */
    public static String getHostVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The string resource of the app's name.
     */
    public int getAppName() {
        return R.string.app_name;
    }
}

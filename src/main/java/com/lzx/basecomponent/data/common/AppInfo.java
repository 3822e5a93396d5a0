package com.lzx.basecomponent.data.common;

import android.content.Context;

// UNWRITTEN
public class AppInfo {

    public static String getHostVersionName(Context arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static AppInfo getInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public int getAppName() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

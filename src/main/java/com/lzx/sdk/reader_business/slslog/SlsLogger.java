package com.lzx.sdk.reader_business.slslog;

import android.content.Context;

// UNWRITTEN
public class SlsLogger {

    public static void log(String arg0, String arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void logEvent(String arg0, String arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }


    public static void logPageView(String arg0, String arg1, int arg2) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void pageCreated(Context arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void pagePaused(Context arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void pageResumed(Context arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void track(String arg0, String arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

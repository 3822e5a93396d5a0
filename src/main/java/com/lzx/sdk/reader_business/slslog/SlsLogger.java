package com.lzx.sdk.reader_business.slslog;

import android.content.Context;

import com.lzx.sdk.reader_business.utils.LzxLog;

/**
 * The reader's usage log: events, page views and the pages' life. Each record goes to the SDK's
 * log; the log service behind SlsConfig receives nothing in this build.
 */
public class SlsLogger {
    private static final String TAG = "SlsLogger";

    public static void logEvent(String event, String value) {
        LzxLog.d(TAG, "event %s=%s", event, value);
    }

    public static void track(String event, String value) {
        LzxLog.d(TAG, "track %s=%s", event, value);
    }

    public static void logPageView(String name, String page, int state) {
        LzxLog.d(TAG, "page %s %s state=%s", name, page, state);
    }

    public static void pageCreated(Context page) {
        logPageView("created", page.getClass().getSimpleName(), 0);
    }

    public static void pageResumed(Context page) {
        logPageView("resumed", page.getClass().getSimpleName(), 1);
    }

    public static void pagePaused(Context page) {
        logPageView("paused", page.getClass().getSimpleName(), 2);
    }
}

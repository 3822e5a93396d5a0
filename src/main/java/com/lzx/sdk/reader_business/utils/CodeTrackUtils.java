package com.lzx.sdk.reader_business.utils;

/**
 * Logs a step of the start-up with the thread it runs on and the time.
 */
public class CodeTrackUtils {

    public static void showThreadAndTimeLog(String step) {
        LzxLog.iSimple("%s thread=%s time=%s", step, Thread.currentThread().getName(), System.currentTimeMillis());
    }
}

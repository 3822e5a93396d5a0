package com.lzx.sdk.reader_business.slslog;

/**
 * Reports a tap on a home-page block to the usage log.
 */
public class SlsEventLogger {

    public static void report(String event, String value) {
        SlsLogger.logEvent(event, value);
    }
}

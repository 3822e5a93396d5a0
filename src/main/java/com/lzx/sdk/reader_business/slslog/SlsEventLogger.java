package com.lzx.sdk.reader_business.slslog;

// UNWRITTEN
public class SlsEventLogger {

    public static void report(String arg0, String arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

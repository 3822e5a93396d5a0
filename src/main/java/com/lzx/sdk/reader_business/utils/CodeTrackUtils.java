package com.lzx.sdk.reader_business.utils;

// UNWRITTEN
public class CodeTrackUtils {

    public static void showThreadAndTimeLog(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

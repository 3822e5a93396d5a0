package com.lzx.sdk.reader_business.utils;

// UNWRITTEN
public class CountUtils {

    public static String formatNovelTextCount(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

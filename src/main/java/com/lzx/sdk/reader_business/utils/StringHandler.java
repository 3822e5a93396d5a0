package com.lzx.sdk.reader_business.utils;

// UNWRITTEN
public class StringHandler {

    public static String typesetting(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String trimNewline(String text) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

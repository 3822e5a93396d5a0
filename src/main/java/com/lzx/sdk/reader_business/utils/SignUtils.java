package com.lzx.sdk.reader_business.utils;

// UNWRITTEN
public class SignUtils {

    public static SignUtils getInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public String getShareUrlSign(String arg0, String arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.sdk.reader_business.utils;

// UNWRITTEN
public class DeviceUtils {

    public static String obtainDeviceMark() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

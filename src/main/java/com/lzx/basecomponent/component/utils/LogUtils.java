package com.lzx.basecomponent.component.utils;

// UNWRITTEN
public class LogUtils {

    public static void log(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void log(String arg0, Object[] arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void log(String arg0, String arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void log(String arg0, String arg1, boolean arg2, String arg3) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.sdk.reader_business.utils.read_utils;

// UNWRITTEN
public class ReaderSettingManager {

    public static ReaderSettingManager getInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public int getBrightness() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public float getLineSpace() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public int getPageMode() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public int getReadBgTheme() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static int getTextSize() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static boolean isKeepScreenOn() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static boolean isNightMode() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void setLineSpace(float arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void setNightMode(boolean arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void setReadBackground(int arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void setTextSize(int arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

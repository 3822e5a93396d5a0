/*
 * Reads and writes each reader setting as its own key in the shared preferences through
 * SharedPreUtils. The class holds no state of its own, so every getter reads the store again and
 * sees what the last setter wrote. A getter returns its default while its key has never been
 * written. Line spacing is the one value stored as text; the others are stored as ints or
 * booleans.
 */
package com.lzx.sdk.reader_business.utils.read_utils;

import com.lzx.sdk.reader_business.utils.SharedPreUtils;

/**
 * The reader's settings, kept in the SDK's preferences. The text size is stored doubled (42 is
 * 21sp); the page mode is 0 curl, 1 slide, 2 scroll; brightness runs 0 to 255, -1 follows the
 * system.
 */
public class ReaderSettingManager {
    /**
     * Every key starts with "lzx.", which keeps them apart from other entries in the same
     * preferences.
     */
    private static final String KEY_BRIGHTNESS = "lzx.read_brightness";
    private static final String KEY_LINE_SPACE = "lzx.read_line_space";
    private static final String KEY_PAGE_MODE = "lzx.read_page_mode";
    private static final String KEY_BG_THEME = "lzx.read_bg_theme";
    private static final String KEY_TEXT_SIZE = "lzx.read_text_size";
    private static final String KEY_KEEP_SCREEN_ON = "lzx.read_keep_screen_on";
    private static final String KEY_NIGHT_MODE = "lzx.read_night_mode";
    /**
     * Built eagerly when the class loads; the instance carries nothing but methods, so sharing it
     * needs no locking here.
     */
    private static final ReaderSettingManager INSTANCE = new ReaderSettingManager();

    public static ReaderSettingManager getInstance() {
        return INSTANCE;
    }

    public int getBrightness() {
        // A stored value is returned as it was written; setBrightness has no range check.
        return SharedPreUtils.getInstance().getInt(KEY_BRIGHTNESS, -1);
    }

    public void setBrightness(int brightness) {
        SharedPreUtils.getInstance().putInt(KEY_BRIGHTNESS, brightness);
    }

    public float getLineSpace() {
        // The float is kept as its text form and parsed back, so setLineSpace(1.5f) stores "1.5"
        // and this returns 1.5. Text that is not a number throws NumberFormatException here.
        return Float.parseFloat(SharedPreUtils.getInstance().getString(KEY_LINE_SPACE, "14"));
    }

    public int getPageMode() {
        return SharedPreUtils.getInstance().getInt(KEY_PAGE_MODE, 0);
    }

    public void setPageMode(int mode) {
        SharedPreUtils.getInstance().putInt(KEY_PAGE_MODE, mode);
    }

    public int getReadBgTheme() {
        return SharedPreUtils.getInstance().getInt(KEY_BG_THEME, 0);
    }

    public int getTextSize() {
        return SharedPreUtils.getInstance().getInt(KEY_TEXT_SIZE, 42);
    }

    public boolean isKeepScreenOn() {
        return SharedPreUtils.getInstance().getBoolean(KEY_KEEP_SCREEN_ON, true);
    }

    public boolean isNightMode() {
        return SharedPreUtils.getInstance().getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setLineSpace(float lineSpace) {
        // String.valueOf gives the shortest text that parses back to the same float, so the round
        // trip through getLineSpace is exact.
        SharedPreUtils.getInstance().putString(KEY_LINE_SPACE, String.valueOf(lineSpace));
    }

    public void setNightMode(boolean nightMode) {
        SharedPreUtils.getInstance().putBoolean(KEY_NIGHT_MODE, nightMode);
    }

    public void setReadBackground(int background) {
        SharedPreUtils.getInstance().putInt(KEY_BG_THEME, background);
    }

    public void setTextSize(int textSize) {
        SharedPreUtils.getInstance().putInt(KEY_TEXT_SIZE, textSize);
    }
}

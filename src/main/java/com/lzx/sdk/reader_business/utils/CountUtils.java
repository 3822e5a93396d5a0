package com.lzx.sdk.reader_business.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Word counts as shown to readers.
 */
public class CountUtils {

    /**
     * Under ten thousand words the count is shown as it is, "8000字"; from ten thousand on in units of
     * ten thousand with one decimal, "12.3万字". An empty or non-numeric count gives "".
     */
    public static String formatNovelTextCount(String textCount) {
        if (TextUtils.isEmpty(textCount)) {
            return "";
        }
        long count;
        try {
            count = Long.parseLong(textCount.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        if (count < 10000) {
            return count + "字";
        }
        return String.format(Locale.CHINA, "%.1f万字", count / 10000.0);
    }
}

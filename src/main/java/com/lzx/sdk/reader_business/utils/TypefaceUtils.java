package com.lzx.sdk.reader_business.utils;

import android.graphics.Typeface;

/**
 * Typefaces of titles.
 */
public class TypefaceUtils {

    /**
     * The Song (serif) typeface of the system.
     */
    public static Typeface getSongTi() {
        return Typeface.SERIF;
    }
}

package com.lzx.sdk.reader_business.utils;

import android.graphics.Typeface;

// UNWRITTEN
public class TypefaceUtils {

    public static Typeface getSongTi() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

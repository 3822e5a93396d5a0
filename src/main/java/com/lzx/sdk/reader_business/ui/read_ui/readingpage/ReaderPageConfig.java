package com.lzx.sdk.reader_business.ui.read_ui.readingpage;

import android.content.Context;

// UNWRITTEN
public class ReaderPageConfig {

    public static Object jumpToReadPage(Class<?> arg0, Context arg1, String arg2, int arg3) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void jumpToReadPage(Class<?> arg0, Context arg1, String arg2) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void jumpToReadPageFirstChapterText(Class<?> arg0, Context arg1, String arg2, boolean arg3) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

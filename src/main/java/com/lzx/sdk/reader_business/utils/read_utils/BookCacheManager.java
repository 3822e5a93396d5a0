package com.lzx.sdk.reader_business.utils.read_utils;

// UNWRITTEN
public class BookCacheManager {

    public static BookCacheManager getInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static boolean isChapterCached(String arg0, String arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String loadChapterContent(String arg0, String arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void saveChapterContent(String arg0, String arg1, String arg2) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

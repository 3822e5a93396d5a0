package com.lzx.sdk.reader_business.utils.dbUtils;

// UNWRITTEN
public class ReadMarkDbUtils {

    public static ReadMarkDbUtils getsInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public boolean isInMarks(String novelId, int chapterNo, int firstTextIndex, int endTextIndex) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

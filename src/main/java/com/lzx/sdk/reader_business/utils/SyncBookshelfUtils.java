package com.lzx.sdk.reader_business.utils;

import java.util.List;

// UNWRITTEN
public class SyncBookshelfUtils {

    public static void saveBooks(List<Long> arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

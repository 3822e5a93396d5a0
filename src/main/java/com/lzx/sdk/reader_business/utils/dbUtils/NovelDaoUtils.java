package com.lzx.sdk.reader_business.utils.dbUtils;

// UNWRITTEN
public class NovelDaoUtils {

    public static NovelDaoUtils getsInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static boolean changedAutoPurchaseState(String arg0, boolean arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.sdk.reader_business.utils;

import android.content.Context;
import com.lzx.reception.ReceptionParams;

// UNWRITTEN
public class NovelActionUtils {

    public static void handlerNovelAction(Context arg0, Class arg1, ReceptionParams arg2, long arg3, long arg4, int arg5) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void refreshNovelActionConfig(int arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

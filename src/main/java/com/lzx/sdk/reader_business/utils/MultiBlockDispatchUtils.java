package com.lzx.sdk.reader_business.utils;

import android.content.Context;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;

// UNWRITTEN
public class MultiBlockDispatchUtils {

    public static MultiBlockDispatchUtils getInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void dispatch(Context arg0, MultiBlockBean arg1, Class arg2) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void dispatch(Context arg0, MultiBlockBean arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

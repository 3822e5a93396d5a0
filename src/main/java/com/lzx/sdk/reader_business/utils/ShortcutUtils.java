package com.lzx.sdk.reader_business.utils;

import android.content.Context;

// UNWRITTEN
public class ShortcutUtils {
    public interface OnAddShortcutListener {
        void onAddSuccess();
    }

    public static void addShortcut(Context arg0, Class<?> arg1, String arg2, int arg3, OnAddShortcutListener arg4) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static boolean cheskShortcutExist(Context arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.sdk.reader_business.utils;

import android.content.Context;

// UNWRITTEN
public class PermissionRequireUtils {
    public interface Listener {
        void onFinally(boolean success, String failPermission);
    }

    public static PermissionRequireUtils getSingleInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void requestPermission(Context arg0, Listener arg1, String arg2, String arg3, String arg4) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void requestPermission(Context arg0, Listener arg1, String arg2, String arg3) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void requestPermission(Context arg0, String arg1, Listener arg2) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.basecomponent.component.utils;

import android.content.Context;

// UNWRITTEN
public class SdkInitializer {

    public static SdkInitializer getInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void init(Context arg0, String arg1, String arg2, boolean arg3) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

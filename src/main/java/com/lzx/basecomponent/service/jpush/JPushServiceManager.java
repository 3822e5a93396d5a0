package com.lzx.basecomponent.service.jpush;

import java.util.Set;
import android.content.Context;

// UNWRITTEN
public class JPushServiceManager {
    public static class JPushTagConfig {
        public int action;
        public Set<String> tags;
        public boolean isAliasAction;
    }

    public static JPushServiceManager getInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void handleAction(Context arg0, int arg1, JPushTagConfig arg2) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

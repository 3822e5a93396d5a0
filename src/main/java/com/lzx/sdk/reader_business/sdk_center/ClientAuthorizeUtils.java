package com.lzx.sdk.reader_business.sdk_center;

import android.content.Context;

// UNWRITTEN
public class ClientAuthorizeUtils {

    public boolean checkUserOperatorPermission() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void fetchUid(boolean arg0, ClientAuthorizeListener arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void fetchUidAndAuthorize(ClientAuthorizeListener arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public String getCacheUid() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static ClientAuthorizeUtils getINSTANCE() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void showNofiyClientLoginDialog(Context arg0, RemindListener arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static long getCacheUidLong() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public String getUidSync() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void notifyClientLogin(Context arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void showNofiyClientLoginDialog(Context context, String message, RemindListener listener) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.sdk.reader_business.utils;

import android.webkit.WebView;

// UNWRITTEN
public class WebViewUtils {

    public static void destroy(WebView arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void jsConfig(WebView arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

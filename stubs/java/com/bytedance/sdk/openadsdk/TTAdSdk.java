package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the TTAd SDK (an ad service, not served by any registry): it loads no ad.
 */
public class TTAdSdk {
    public static void init(Context context, TTAdConfig config) {
    }
}

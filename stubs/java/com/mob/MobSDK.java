package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK (push and share service, not served by any registry): nothing to set up.
 */
public class MobSDK {
    public static void init(Context context) {
    }
}

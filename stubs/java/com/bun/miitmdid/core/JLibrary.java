package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA device-identifier library (a device service, not served by any registry):
 * nothing to load.
 */
public class JLibrary {
    public static void InitEntry(Context context) {
    }
}

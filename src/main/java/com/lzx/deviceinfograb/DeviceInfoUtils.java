/*
 * Reports device facts through one shared instance that holds the application context. Brand,
 * model and version come straight from Build. getNetworkType asks ConnectivityManager for the
 * active network and maps it to one of the NETWORK_ constants. The first context passed to
 * getInstance is kept, and later arguments are ignored.
 */
package com.lzx.deviceinfograb;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Facts about the device: brand, model, Android version and the kind of network in use.
 */
public class DeviceInfoUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;

    private static DeviceInfoUtils instance;
    private final Context context;

    private DeviceInfoUtils(Context context) {
        // Keeping the application context means the shared instance never holds an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first calls cannot build two instances; after the first call the context
     * argument is unused.
     */
    public static synchronized DeviceInfoUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoUtils(context);
        }
        return instance;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * NETWORK_WIFI, a mobile generation from NETWORK_2G to NETWORK_5G, or NETWORK_NONE when there is
     * no connection or its kind is unknown.
     */
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Connected networks that are neither Wi‑Fi nor mobile, such as ethernet, also report
        // NETWORK_NONE, the same as having no connection.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_NONE;
        }
        // The subtype names the radio technology; for example NETWORK_TYPE_HSPAP falls in the 3G
        // group and NETWORK_TYPE_LTE returns NETWORK_4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            // Unknown or unlisted subtypes report NETWORK_NONE even though a mobile connection is
            // up.
            default:
                return NETWORK_NONE;
        }
    }
}

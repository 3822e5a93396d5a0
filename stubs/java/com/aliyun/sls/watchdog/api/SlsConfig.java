package com.aliyun.sls.watchdog.api;

import android.app.Application;

/**
 * Stand-in for the Aliyun log service's settings (an analytics service, not served by any
 * registry): it keeps what it is given and sends no log anywhere.
 */
public class SlsConfig {
    private static String project;
    private static String endpoint;
    private static String logStore;

    public static void setDebug(boolean debug) {
    }

    public static void setCacheEnbale(boolean enable, Application application) {
    }

    public static void setPackageName(String packageName) {
    }

    public static void setReceiverPath(String receiverPath) {
    }

    public static void setAppContext(Application application) {
    }

    public static void setProject(String value) {
        project = value;
    }

    public static void setEndpoint(String value) {
        endpoint = value;
    }

    public static void setLogStore(String value) {
        logStore = value;
    }

    public static void effective() {
    }
}

/*
 * Loads one Properties table from the classpath when the class initializes, and every getter is a
 * lookup in it with "" as the default. If the resource is absent the table stays empty and every
 * getter returns "". Keys.SHARE_URL is built from h5HostPRD when Keys initializes, so it is fixed
 * by then.
 */
package com.lzx.sdk.icore;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The reader's hosts and keys, read once from the settings file lzx_keys.properties that ships with
 * the app. A missing key reads as "".
 */
public class LzxKeys {
    /**
     * Loaded during class initialization, once per class loader.
     */
    private static final Properties KEYS = load();

    private static Properties load() {
        Properties properties = new Properties();
        // The leading slash looks the name up from the classpath root instead of this class's
        // package.
        InputStream in = LzxKeys.class.getResourceAsStream("/lzx_keys.properties");
        if (in != null) {
            try {
                properties.load(in);
                in.close();
            } catch (IOException e) {
                // Thrown from a static initializer, so the first use of LzxKeys fails with
                // ExceptionInInitializerError and later uses fail with NoClassDefFoundError.
                throw new IllegalStateException("cannot read lzx_keys.properties", e);
            }
        }
        return properties;
    }

    private static String get(String key) {
        // A key that is absent reads as "", never null.
        return KEYS.getProperty(key, "");
    }

    public static String apiHostPRD() {
        return get("api_host_prd");
    }

    public static String apiHostTEST() {
        return get("api_host_test");
    }

    public static String apiHostPRDV2() {
        return get("api_host_prd_v2");
    }

    public static String apiHostTESTV2() {
        return get("api_host_test_v2");
    }

    public static String h5HostPRD() {
        return get("h5_host_prd");
    }

    public static String h5HostTEST() {
        return get("h5_host_test");
    }

    public static String adHostPRD() {
        return get("ad_host_prd");
    }

    public static String adHostTEST() {
        return get("ad_host_test");
    }

    public static String cdn() {
        return get("cdn");
    }

    public static String screctKey() {
        return get("screct_key");
    }

    public static String adSalt() {
        return get("ad_salt");
    }

    public static String slsProject() {
        return get("sls_project");
    }

    public static String slsEndpoint() {
        return get("sls_endpoint");
    }

    public static String slsLogStore() {
        return get("sls_log_store");
    }

    public static String slsLogStoreTest() {
        return get("sls_log_store_test");
    }
}

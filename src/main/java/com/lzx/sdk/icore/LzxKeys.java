package com.lzx.sdk.icore;

// UNWRITTEN
public class LzxKeys {

    public static String adHostPRD() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String adHostTEST() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String adSalt() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String apiHostPRD() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String apiHostPRDV2() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String apiHostTEST() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String apiHostTESTV2() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String cdn() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String h5HostPRD() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String h5HostTEST() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String screctKey() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String slsEndpoint() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String slsLogStore() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String slsLogStoreTest() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String slsProject() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.basecomponent.data.common;

import com.lzx.sdk.icore.LzxKeys;

/**
 * Fixed addresses of the app shell.
 */
public class Keys {
    /**
     * The share page of a chapter; the signed parameters from SignUtils and the share parameters follow.
     */
    public static final String SHARE_URL = LzxKeys.h5HostPRD() + "/h5/share?";
}

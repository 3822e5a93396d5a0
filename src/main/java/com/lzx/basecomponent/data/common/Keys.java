package com.lzx.basecomponent.data.common;

// UNWRITTEN
public class Keys {
    public static final int SHARE_URL = 0;
}

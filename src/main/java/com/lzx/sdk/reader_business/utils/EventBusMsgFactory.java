package com.lzx.sdk.reader_business.utils;

import com.lzx.sdk.reader_business.entity.EventBusMsg;

// UNWRITTEN
public class EventBusMsgFactory {

    public static EventBusMsg crateAdMsg(int arg0, String arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static EventBusMsg crateClaeradMsg() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

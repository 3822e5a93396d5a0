package com.lzx.sdk.reader_business.utils;

import com.lzx.sdk.reader_business.entity.EventBusMsg;

/**
 * The ad reward messages that pages exchange on the EventBus.
 */
public class EventBusMsgFactory {
    public static final String KEY_AD_WELFARE = "com.lzx.sdk.common.key_ad_welfare";
    public static final String KEY_CLEAR_AD_MSG = "com.lzx.sdk.common.key_clear_ad_msg";

    /**
     * A reward to show: what is the reward code, msg its text.
     */
    public static EventBusMsg crateAdMsg(int what, String msg) {
        return new EventBusMsg(KEY_AD_WELFARE, what, msg);
    }

    /**
     * Tells every page to drop the reward it holds, once one page has shown it.
     */
    public static EventBusMsg crateClaeradMsg() {
        return new EventBusMsg(KEY_CLEAR_AD_MSG, 0, null);
    }
}

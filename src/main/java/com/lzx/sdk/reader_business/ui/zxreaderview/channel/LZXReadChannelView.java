package com.lzx.sdk.reader_business.ui.zxreaderview.channel;

/**
 * A reader view that a host app puts in its own layout.
 */
public interface LZXReadChannelView {

}

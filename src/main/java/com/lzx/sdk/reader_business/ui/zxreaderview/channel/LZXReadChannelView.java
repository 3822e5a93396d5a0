package com.lzx.sdk.reader_business.ui.zxreaderview.channel;

// UNWRITTEN
public interface LZXReadChannelView {

}

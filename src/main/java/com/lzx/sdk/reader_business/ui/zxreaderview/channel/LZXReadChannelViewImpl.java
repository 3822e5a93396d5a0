package com.lzx.sdk.reader_business.ui.zxreaderview.channel;

import android.content.Context;

// UNWRITTEN
public class LZXReadChannelViewImpl implements LZXReadChannelView {

    public LZXReadChannelViewImpl(Context arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

}

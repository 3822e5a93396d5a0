package com.lzx.sdk.reader_business.custom_view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

// UNWRITTEN
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }
}

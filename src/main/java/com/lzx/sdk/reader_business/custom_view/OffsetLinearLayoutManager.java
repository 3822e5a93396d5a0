package com.lzx.sdk.reader_business.custom_view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical layout of a bookstore column's blocks.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }
}

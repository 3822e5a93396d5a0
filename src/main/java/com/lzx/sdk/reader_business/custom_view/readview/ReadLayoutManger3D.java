package com.lzx.sdk.reader_business.custom_view.readview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

// UNWRITTEN
public class ReadLayoutManger3D extends LinearLayoutManager {

    public interface OnStopScrollListener {
    }

    public ReadLayoutManger3D(Context context) {
        super(context);
    }

    public void onFingerUp(boolean forward) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setFlipMode(int mode) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setOnStopScrollListener(OnStopScrollListener listener) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void smoothScrollToPosition(int position) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

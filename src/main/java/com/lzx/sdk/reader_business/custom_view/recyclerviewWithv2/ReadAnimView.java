package com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

// UNWRITTEN
public class ReadAnimView extends View {

    public ReadAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimHelper getAnimHelper() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public int getBackgroundColor() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public Bitmap getCurrentBitmap() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public Bitmap getNextBitmap() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public Bitmap getPreviousBitmap() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void onCenterClick() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void onFlipFinished() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void onNextPageFlipped() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void onPreviousPageFlipped() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void onScrollFinish() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void prepareFlip(int direction) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setDirection(int direction) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void turnNextPage() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void turnPreviousPage() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

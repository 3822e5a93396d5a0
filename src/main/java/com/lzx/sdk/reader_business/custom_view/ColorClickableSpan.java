package com.lzx.sdk.reader_business.custom_view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

// UNWRITTEN
public abstract class ColorClickableSpan extends ClickableSpan {

    public ColorClickableSpan(int normalColor, int pressedColor, int backgroundColor) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.sdk.reader_business.custom_view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A link in text drawn in its own colour, without underline; while pressed it shows the pressed
 * colour on a background (NovelTagMovementMethod presses it).
 */
public abstract class ColorClickableSpan extends ClickableSpan {
    private final int normalColor;
    private final int pressedColor;
    private final int backgroundColor;
    private boolean pressed;

    public ColorClickableSpan(int normalColor, int pressedColor, int backgroundColor) {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.backgroundColor = backgroundColor;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(pressed ? pressedColor : normalColor);
        ds.bgColor = pressed ? backgroundColor : Color.TRANSPARENT;
        ds.setUnderlineText(false);
    }
}

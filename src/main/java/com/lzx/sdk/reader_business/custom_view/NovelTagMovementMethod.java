/*
 * Remembers which ColorClickableSpan a touch went down on and marks it pressed until the finger
 * lifts or the gesture is cancelled. The click itself is left to LinkMovementMethod. One field
 * holds the pressed span between events, so an instance follows one gesture at a time.
 */
package com.lzx.sdk.reader_business.custom_view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the links of a novel's tag line be tapped, showing a link pressed while the finger is on it.
 */
public class NovelTagMovementMethod extends LinkMovementMethod {
    private ColorClickableSpan pressed;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressed = spanAt(widget, buffer, event);
            if (pressed != null) {
                pressed.setPressed(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (pressed != null) {
                pressed.setPressed(false);
                pressed = null;
            }
        }
        // Redraws on every event so that the span's updateDrawState picks up the new pressed
        // state.
        widget.invalidate();
        return super.onTouchEvent(widget, buffer, event);
    }

    private static ColorClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Touch coordinates become layout coordinates by taking off the padding and adding the
        // scroll; then the line and character offset are found, and the first ColorClickableSpan
        // covering that offset is returned.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ColorClickableSpan[] spans = buffer.getSpans(offset, offset, ColorClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}

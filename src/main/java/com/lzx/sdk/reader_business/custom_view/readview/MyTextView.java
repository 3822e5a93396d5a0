package com.lzx.sdk.reader_business.custom_view.readview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows one page's text as PagePerformanceManager cut it: its lines break where the page's
 * lines break, with the given spacing added between them.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setBreakStrategy(android.text.Layout.BREAK_STRATEGY_SIMPLE);
        }
    }

    public void setCustomText(String text) {
        setText(text);
    }

    public void setLineSpacing(float spacing, int unit) {
        super.setLineSpacing(spacing, unit);
    }
}

package com.lzx.sdk.reader_business.custom_view.readview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// UNWRITTEN
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomText(String text) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setLineSpacing(float spacing, int unit) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.rg.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.lzx.sdk.R;

/**
 * A title bar button whose icon is a placeholder (the art is not in this project): an icon set by
 * its resource brings its word beside it, so that a reader can tell what the button does.
 */
public class IconButton extends RadioButton {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setButtonDrawable(int resId) {
        super.setButtonDrawable(resId);
        if (resId == R.mipmap.lzxsdk_ic_arrow_left_dark || resId == R.mipmap.lzxsdk_ic_arrow_left_light
                || resId == R.drawable.lzxsdk_ic_arrow_left_dark) {
            setText("返回");
        } else if (resId == R.mipmap.lzxsdk_ic_search_dark) {
            setText("搜索");
        } else if (resId == R.mipmap.lzxsdk_ic_setting) {
            setText("设置");
        }
    }
}

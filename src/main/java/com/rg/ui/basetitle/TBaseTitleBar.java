/*
 * Lays out a fixed-height title bar as a RelativeLayout holding three IconButtons, pinned to the
 * left edge, the centre and the right edge. The constructor creates and places all three at once,
 * so the getters never return null. Pages change them through the getters or through the setters
 * for the title, the left icon and the left click.
 */
package com.rg.ui.basetitle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.rg.ui.widget.IconButton;

/**
 * A title bar with a left button, a centred title and a right button.
 */
public class TBaseTitleBar extends RelativeLayout {

    public interface OnTbaseTitleLeftViewClickListener {
        void onClick(View v);
    }

    /**
     * All three are RadioButtons with the check circle removed, so they act as plain clickable
     * text or icon holders.
     */
    private final RadioButton leftBtn;
    private final RadioButton centerBtn;
    private final RadioButton rightBtn;

    public TBaseTitleBar(Context context) {
        this(context, null);
    }

    public TBaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp converted to pixels for the current screen, so at density 3.0 this is 144 px. The
        // same value is the bar's minimum height, the side buttons' height and their minimum
        // width, which keeps them at least square.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        leftBtn = newButton(context);
        centerBtn = newButton(context);
        rightBtn = newButton(context);
        // Only the title gets a fixed size and colour; the side buttons keep the default text
        // style.
        centerBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerBtn.setTextColor(Color.parseColor("#333333"));
        leftBtn.setMinWidth(height);
        rightBtn.setMinWidth(height);
        addView(leftBtn, params(LayoutParams.WRAP_CONTENT, height, RelativeLayout.ALIGN_PARENT_LEFT));
        addView(centerBtn, params(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT));
        addView(rightBtn, params(LayoutParams.WRAP_CONTENT, height, RelativeLayout.ALIGN_PARENT_RIGHT));
    }

    private static RadioButton newButton(Context context) {
        RadioButton button = new IconButton(context);
        // Clears the default radio circle; setLeftButton later puts an icon into the same slot.
        button.setButtonDrawable(null);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private LayoutParams params(int width, int height, int rule) {
        LayoutParams lp = new LayoutParams(width, height);
        // Each child gets one rule, which decides its place in the bar.
        lp.addRule(rule);
        return lp;
    }

    public RadioButton getLeftBtn() {
        return leftBtn;
    }

    public RadioButton getCenterBtn() {
        return centerBtn;
    }

    public RadioButton getRightBtn() {
        return rightBtn;
    }

    public void setTitleText(String text) {
        centerBtn.setText(text);
    }

    public void setLeftButton(int drawableRes) {
        // The icon goes into the button-drawable slot, and IconButton may also set the button's
        // text for some icon ids.
        leftBtn.setButtonDrawable(drawableRes);
    }

    public void setLeftBtnOnClickListener(final OnTbaseTitleLeftViewClickListener listener) {
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener given must not be null; a null one throws on the first click.
                listener.onClick(v);
            }
        });
    }

    public void setBackgroundColorRes(int colorRes) {
        // Expects a colour resource id, not a colour value; an unknown id throws
        // Resources.NotFoundException.
        setBackgroundColor(getResources().getColor(colorRes));
    }
}

/*
 * Both helpers build views in code with no layout file; panel stacks the message above one row
 * that holds the given buttons.
 */
package com.lzx.sdk.reader_business.ui.read_ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzx.sdk.R;

/**
 * The reading page's small dialogs, built alike: a message over a row of buttons.
 */
class DialogViews {
    /**
     * The panel is at least four fifths of the screen width, e.g. 864 px on a 1080 px screen; each
     * button gets an equal share of the row and 130 px of height.
     */
    static LinearLayout panel(Context context, String message, View... buttons) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundResource(R.color.skin_bg_color_light1);
        panel.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        TextView text = new TextView(context);
        text.setText(message);
        // OffShelfDialog finds the message by this tag to change it after the dialog is built.
        text.setTag("message");
        text.setGravity(Gravity.CENTER);
        text.setPadding(40, 60, 40, 60);
        text.setTextSize(16);
        text.setTextColor(context.getResources().getColor(R.color.skin_textClor_dark));
        panel.addView(text);
        LinearLayout row = new LinearLayout(context);
        for (View button : buttons) {
            row.addView(button, new LinearLayout.LayoutParams(0, 130, 1));
        }
        panel.addView(row);
        return panel;
    }

    static TextView button(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15);
        button.setTextColor(context.getResources().getColor(R.color.rm_colorAccent));
        button.setOnClickListener(listener);
        return button;
    }
}

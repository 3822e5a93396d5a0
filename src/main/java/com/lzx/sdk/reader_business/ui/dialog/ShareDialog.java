/*
 * Offers share targets as a row of equal-width text buttons along the bottom of the screen and
 * reports the tapped target's channel code to a listener. The buttons are built in onCreate from
 * two parallel arrays.
 */
package com.lzx.sdk.reader_business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzx.sdk.R;

/**
 * Chooses where to share: WeChat friends (201), WeChat moments (202), QQ (204) or QQ zone (205).
 */
public class ShareDialog extends Dialog {
    /**
     * CHANNELS and NAMES are read by the same index, so both must keep the same length and order.
     */
    private static final int[] CHANNELS = {201, 202, 204, 205};
    private static final String[] NAMES = {"微信好友", "朋友圈", "QQ", "QQ空间"};
    private Listener listener;

    public ShareDialog(Context context) {
        super(context, R.style.RechargeDialog);
    }

    public interface Listener {
        void onChecked(int channel);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setBackgroundResource(R.color.skin_bg_color_light1);
        for (int i = 0; i < CHANNELS.length; i++) {
            // Copied into a final local so each click listener keeps its own channel code rather
            // than the loop index.
            final int channel = CHANNELS[i];
            TextView button = new TextView(getContext());
            button.setText(NAMES[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(getContext().getResources().getColor(R.color.skin_textClor_dark));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first, then the listener hears of the choice; with no
                    // listener a tap only closes it.
                    dismiss();
                    if (listener != null) {
                        listener.onChecked(channel);
                    }
                }
            });
            root.addView(button, new LinearLayout.LayoutParams(0, 180, 1));
        }
        // Content is as wide as the screen's pixel width and sits at the bottom, so the row spans
        // the full width; each of the four buttons gets a quarter of it and 180 pixels of height.
        setContentView(root, new LinearLayout.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
    }
}

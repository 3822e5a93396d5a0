/*
 * Builds in code, with no layout file, a dialog that cannot be cancelled: a title, the message set
 * before it is first shown, and a row of two equal buttons. The left button calls the listener's
 * onCancel and the right one calls onConfirm. The message is read only when onCreate runs, so
 * setMessage must come before the first show. The listener is read at each click, so it can be set
 * at any time. Nothing here dismisses the dialog, so the listener has to close it.
 */
package com.lzx.basecomponent.component.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzx.basecomponent.R;

/**
 * Tells the user which permissions the app is about to ask for and why; continuing asks for them,
 * refusing leaves the app.
 */
public class PermissionDialog extends Dialog {
    /**
     * Read at click time; while it is null both buttons do nothing and the dialog stays up.
     */
    private PermissionListener listener;
    private String message;

    public PermissionDialog(Context context) {
        super(context, R.style.RechargeDialog);
        // The back key and touches outside cannot close it, so the buttons and the listener are
        // the only way out.
        setCancelable(false);
    }

    public interface PermissionListener {
        void onConfirm();

        void onCancel();
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.skin_bg_color_light1);
        // These paddings are raw pixels, not dp, so they look smaller on denser screens.
        root.setPadding(48, 48, 48, 32);
        TextView title = new TextView(getContext());
        title.setText("权限申请");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setPadding(0, 32, 0, 32);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(getContext());
        // A width of 0 with weight 1 makes the two buttons share the row evenly, whatever their
        // text length.
        buttons.addView(button("不同意", false), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button("同意并继续", true), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        // The dialog is four fifths of the screen width, for example 1080 px wide gives 864 px,
        // and as tall as its content.
        setContentView(root, new LinearLayout.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private Button button(String text, final boolean confirm) {
        Button button = new Button(getContext());
        button.setText(text);
        // The confirm flag, captured when the button is made, picks which listener method the
        // click calls.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (confirm) {
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }
        });
        return button;
    }
}

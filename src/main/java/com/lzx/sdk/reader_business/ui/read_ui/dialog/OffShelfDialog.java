/*
 * The message is kept in a field for onCreate, which runs on the first show. It is also written
 * into the built view on every show, so a later message replaces it.
 */
package com.lzx.sdk.reader_business.ui.read_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lzx.sdk.R;

/**
 * Tells that the novel has been taken off the shelf, with the server's message; closing it
 * leaves the page.
 */
public class OffShelfDialog extends Dialog {
    private onBackDialogClickListener listener;
    private String message = "";

    public OffShelfDialog(Context context) {
        super(context, R.style.RechargeDialog);
        // Back presses and outside taps can't close it, so the button is the only way out.
        setCancelable(false);
    }

    public void show(String message) {
        this.message = message == null ? "" : message;
        // show comes first so the panel exists before its message view is looked up by the
        // "message" tag that DialogViews gives it.
        show();
        ((TextView) getWindow().getDecorView().findViewWithTag("message")).setText(message);
    }

    public interface onBackDialogClickListener {
        void onClose(String targetNovelId);
    }

    public void setListener(onBackDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DialogViews.panel(getContext(), message,
                DialogViews.button(getContext(), "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // The listener is optional; without one the button only closes the dialog.
                        if (listener != null) {
                            listener.onClose(null);
                        }
                    }
                })));
    }
}

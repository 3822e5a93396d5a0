/*
 * Full-screen dialog that shows an intro image and a close image and forwards a tap on either to
 * an optional IntroListener. getWindowGravity reports 0, the value that the overridden
 * setWindowGravity treats as a request for a top-aligned window filling the screen.
 * clickBackgroundDismiss reports false, so background taps are not meant to dismiss it.
 */
package com.lzx.basecomponent.component.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lzx.basecomponent.R;
import com.lzx.sdk.reader_business.ui.base.BaseDialog;

public class IntroDialog extends BaseDialog implements View.OnClickListener {
    private ImageView introImage;
    private ImageView closeImage;

    public IntroDialog(Activity context) {
        super(context);
    }

    @Override
    protected void setWindowGravity(int gravity) {
        // Zero selects the full-screen, top-anchored layout; any other gravity is handed to
        // BaseDialog unchanged.
        if (gravity == 0) {
            Window win = getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.TOP);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
        } else {
            super.setWindowGravity(gravity);
        }
    }

    @Override
    public int setLayoutRes() {
        return R.layout.dialog_intro;
    }

    @Override
    public void bindView() {
        // Both views come from dialog_intro; bindView must run before initView, which attaches
        // listeners to these fields.
        introImage = findViewById(R.id.iv_intro_dialog);
        closeImage = findViewById(R.id.iv_intro_dialog_close);
    }

    @Override
    public void initView() {
        introImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; with no listener set, taps do nothing, and neither branch
        // dismisses the dialog itself.
        if (v.getId() == R.id.iv_intro_dialog) {
            if (this.listener != null) {
                this.listener.onIntroClick();
            }
        } else if (v.getId() == R.id.iv_intro_dialog_close) {
            if (this.listener != null) {
                this.listener.onCloseClick();
            }
        }
    }

    @Override
    public boolean clickBackgroundDismiss() {
        return false;
    }

    @Override
    public int getWindowGravity() {
        return 0;
    }

    public void setListener(IntroListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called; onClick reads it on every tap, so it can be set or
     * replaced after the dialog is shown.
     */
    private IntroListener listener;

    public interface IntroListener {
        void onIntroClick();

        void onCloseClick();
    }
}

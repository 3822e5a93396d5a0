package com.lzx.sdk.reader_business.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lzx.sdk.R;

/**
 * Base of the SDK's dialogs: onCreate sets the layout from setLayoutRes, places the window by
 * getWindowGravity, then calls bindView, initView and initData in that order.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.RechargeDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutRes());
        setWindowGravity(getWindowGravity());
        setCanceledOnTouchOutside(clickBackgroundDismiss());
        bindView();
        initView();
        initData();
    }

    /**
     * Places the window at the given gravity, full width and wrapping its content.
     */
    protected void setWindowGravity(int gravity) {
        Window win = getWindow();
        if (win == null) {
            return;
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(gravity);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    public int getWindowGravity() {
        return Gravity.CENTER;
    }

    /**
     * Whether a tap outside the dialog closes it.
     */
    public boolean clickBackgroundDismiss() {
        return true;
    }

    @Override
    public void onBackPressed() {
        onBackPressedToDismiss();
    }

    public void onBackPressedToDismiss() {
        dismiss();
    }

    /**
     * Closes the dialog for good, when its page goes away.
     */
    public void destory() {
        dismiss();
    }

    public abstract int setLayoutRes();

    public abstract void bindView();

    public abstract void initView();

    public abstract void initData();
}

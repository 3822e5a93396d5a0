/*
 * Shows a two-image prompt whose pictures depend on the type given to the constructor, forwarding
 * confirm to an optional listener and closing on cancel. Images and click handlers are set in
 * initView on the views found in bindView, and clickBackgroundDismiss returns true.
 */
package com.lzx.sdk.reader_business.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.ui.base.BaseDialog;

public class WelfareActiveDialog extends BaseDialog {

    private int type;
    private ImageView ivImg;
    private ImageView ivTxt;
    private View btnCancel;
    private View btnConfirm;
    private OnBtnClickListenr onBtnClickListenr;

    public WelfareActiveDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void initData() {

    }

    @Override
    public int setLayoutRes() {
        return R.layout.lzx_dialog_welfareactive;
    }

    @Override
    public void bindView() {
        ivImg = findViewById(R.id.ldw_iv_img);
        ivTxt = findViewById(R.id.ldw_iv_txt);
        btnCancel = findViewById(R.id.ldw_btn_cancel);
        btnConfirm = findViewById(R.id.ldw_btn_confirm);
    }

    @Override
    public boolean clickBackgroundDismiss() {
        return true;
    }

    @Override
    public int getWindowGravity() {
        return 0;
    }

    public void setOnBtnClickListenr(OnBtnClickListenr onBtnClickListenr) {
        this.onBtnClickListenr = onBtnClickListenr;
    }

    @Override
    public void initView() {
        // Types 1 and 2 pick the image pair; any other type keeps whatever backgrounds the layout
        // defines.
        if (type == 1) {
            ivImg.setBackgroundResource(R.mipmap.lzxsdk_dialog_img_shar);
            ivTxt.setBackgroundResource(R.mipmap.lzxsdk_dialog_img_shar_txt);
        } else if (type == 2) {
            ivImg.setBackgroundResource(R.mipmap.lzxsdk_dialog_img_click);
            ivTxt.setBackgroundResource(R.mipmap.lzxsdk_dialog_img_click_ad_txt);
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not dismiss by itself; the listener decides, and with none set the
                // tap does nothing. The listener is read at click time, so it may be set after the
                // dialog is shown.
                if (onBtnClickListenr != null) {
                    onBtnClickListenr.onConfirm();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WelfareActiveDialog.this.dismiss();
            }
        });
    }

    /**
     * Single callback for the confirm button; cancel has none and only dismisses.
     */
    public interface OnBtnClickListenr {
        void onConfirm();
    }
}

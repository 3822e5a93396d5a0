/*
 * Shows a welfare level picture with a close button. Tapping the framed area dismisses and, when
 * the constructor's imgClickable is true, first dispatches a welfare-centre action through
 * MultiBlockDispatchUtils; the close button only dismisses. clickBackgroundDismiss returns false,
 * and the picture is supplied through setImgRes once the dialog is showing.
 */
package com.lzx.sdk.reader_business.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.ui.base.BaseDialog;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.MultiBlockDispatchUtils;

public class WelfareLevelDialog extends BaseDialog {

    private ImageView img;
    private View ldwl_fl;
    private ImageView btnClose;

    /**
     * Fixed at construction; decides whether a tap on ldwl_fl also opens the welfare target before
     * dismissing.
     */
    private final boolean imgClickable;

    public WelfareLevelDialog(Context context, boolean imgClickable) {
        super(context);
        this.imgClickable = imgClickable;
    }

    @Override
    public void initData() {

    }

    @Override
    public int setLayoutRes() {
        return R.layout.lzxsdk_dialog_welfare_level;
    }

    @Override
    public void bindView() {
        img = findViewById(R.id.ldwl_iv_lvDesc);
        ldwl_fl = findViewById(R.id.ldwl_fl);
        btnClose = findViewById(R.id.ldwl_iv_close);
    }

    // 必须在dialog.show()之后才能进行这一步操作
    public void setImgRes(int drawableRes) {
        // A call made before the dialog shows is logged and dropped, not kept for later, so the
        // picture stays as the layout defines it.
        if (isShowing()) {
            img.setBackgroundResource(drawableRes);
        } else {
            LzxLog.iSimple("WelfareLevelDialog 必须在onShow 之后调用 setImgRes");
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

    @Override
    public void initView() {
        ldwl_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imgClickable) {
                    // Builds the block entry locally: action type ACTION_WELFARE with
                    // ZXApi.h5_ad_welfare as its value, empty desc and cover, and id -1.
                    MultiBlockBean multiBlockBean = new MultiBlockBean();
                    multiBlockBean.setId(-1);
                    multiBlockBean.setTitle("福利中心");
                    multiBlockBean.setDesc("");
                    multiBlockBean.setCoverUrl("");
                    multiBlockBean.setActionType(MultiBlockDispatchUtils.ACTION_WELFARE);
                    multiBlockBean.setActionValue(ZXApi.h5_ad_welfare);
                    MultiBlockDispatchUtils.getInstance().dispatch(getContext(), multiBlockBean);
                }
                // Dismisses whether or not the dispatch ran.
                WelfareLevelDialog.this.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WelfareLevelDialog.this.dismiss();
            }
        });
    }
}

/*
 * Shows the host app's name, the host version and the reader SDK version in one text view, and
 * opens the user agreement or the privacy policy in a web page when the matching row is tapped.
 */
package com.lzx.sdk.reader_business.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.base.BaseLZXActivity;

/**
 * About: the app's name and versions, and the user agreement and privacy policy pages.
 */
public class AboutUsAct extends BaseLZXActivity {

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        initTitleBar("关于我们", true);
        setContentLayout(R.layout.lzxsdk_act_about);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.aau_tv_version)).setText(SdkRute.getHostAppName() + "\n版本 " + SdkRute.getHostVersionName()
                + "（阅读 " + SdkRute.getSdkVersionName() + "）");
        // Registers both rows with the base page's click handling, which delivers their taps to
        // onClick below; the version text is built once, as the name, a line break, then the host
        // version with the SDK version in brackets.
        setOnClick(findViewById(R.id.aau_ll_service), findViewById(R.id.aau_ll_privacy));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.aau_ll_service) {
            ExtraWebViewAct.jumpToAdvertWebviewAct(AboutUsAct.class, this, ZXApi.v2_mfxs_service, "用户协议");
        } else if (v.getId() == R.id.aau_ll_privacy) {
            ExtraWebViewAct.jumpToAdvertWebviewAct(AboutUsAct.class, this, ZXApi.v2_mfxs_privacy, "隐私政策");
        }
    }
}

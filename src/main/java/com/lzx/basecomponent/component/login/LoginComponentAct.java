package com.lzx.basecomponent.component.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lzx.basecomponent.component.base.BaseActivity;
import com.lzx.basecomponent.component.bean.LoginEvent;
import com.lzx.basecomponent.component.utils.SpUtils;
import com.lzx.basecomponent.component.utils.ThirdPartyLoginHelper;
import com.lzx.reception.LZXReadSDKRute;
import com.lzx.basecomponent.R;
import com.lzx.sdk.reader_business.entity.UserInfo;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Sign-in, opened when the reader needs a signed-in user: with WeChat or QQ, whose new users then
 * bind a phone, or with a phone number and the code the server sends to it. A sign-in is kept for
 * thirty days (SplashScreenActivity) and handed to the reader.
 */
public class LoginComponentAct extends BaseActivity implements ThirdPartyLoginHelper.LoginCallback {

    @Override
    public void onLayoutLoaded(Bundle savedInstanceState) {
        initTitleBar("登录", true);
        setContentLayout(R.layout.act_login_component);
        findViewById(R.id.alc_btn_wechat).setOnClickListener(this);
        findViewById(R.id.alc_btn_qq).setOnClickListener(this);
        findViewById(R.id.alc_btn_phone).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alc_btn_wechat) {
            if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled()) {
                Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
                return;
            }
            ThirdPartyLoginHelper.getInstance().login(this, 1, this);
        } else if (v.getId() == R.id.alc_btn_qq) {
            ThirdPartyLoginHelper.getInstance().login(this, 2, this);
        } else if (v.getId() == R.id.alc_btn_phone) {
            BindPhoneActivity.startBindPhone(this, 0, null, null, null, null);
        }
    }

    /**
     * WeChat's answer, as WXEntryActivity passes it on.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        ThirdPartyLoginHelper.getInstance().onWeChatResult(this, event.getType(), event.getCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BindPhoneActivity.requestCode) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {
            ThirdPartyLoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onThirdPartyUserInfo(int type, String openId, UserInfo info) {
        BindPhoneActivity.startBindPhone(this, type, openId, info.getUsername(),
                info.getSex() == null ? null : String.valueOf(info.getSex()), info.getAvatar());
    }

    @Override
    public void onLoginStart() {
    }

    @Override
    public void onLoginSuccess(UserInfo loginInfo) {
        if (TextUtils.isEmpty(loginInfo.getClientSignature())) {
            onLoginError(0, "缺少签名");
            return;
        }
        SpUtils.getInstance().putLong("lzx.utils_login_time", System.currentTimeMillis());
        SpUtils.getInstance().putString("lzx.utils_login_signature", loginInfo.getClientSignature());
        LZXReadSDKRute.updateClientUserInfo(loginInfo.getClientSignature());
        finish();
    }

    @Override
    public void onLoginError(int type, String error) {
        Toast.makeText(this, "登录失败：" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

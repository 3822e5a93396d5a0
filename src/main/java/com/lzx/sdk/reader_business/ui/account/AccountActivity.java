/*
 * Shows the stored balance at once. Once the host's authorization gives a uid, it asks UserHelpter
 * for the user info and replaces the shown balance with its money; the button opens recharge
 * without a novel. A failure at either step leaves the stored balance on screen.
 */
package com.lzx.sdk.reader_business.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.UserInfo;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.ui.RechargeAct;
import com.lzx.sdk.reader_business.ui.base.BaseLZXActivity;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;
import com.lzx.sdk.reader_business.utils.user.UserInfoListener;

/**
 * The signed-in user's account: the balance, as the server has it, and the way to recharge.
 */
public class AccountActivity extends BaseLZXActivity {
    private TextView tvBalance;

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        initTitleBar("我的账户", true);
        setContentLayout(R.layout.lzxsdk_act_account);
    }

    @Override
    protected void initView() {
        tvBalance = findViewById(R.id.aac_tv_balance);
        // The stored value goes up first so the balance isn't blank while the request runs.
        showBalance(UserHelpter.getINSTANCE().getUserMoney());
        setOnClick(findViewById(R.id.aac_btn_recharge));
        ClientAuthorizeUtils.getINSTANCE().fetchUidAndAuthorize(new ClientAuthorizeListener() {
            @Override
            public void onSuccess(String uid) {
                UserHelpter.getINSTANCE().requestUserInfo(uid, new UserInfoListener() {
                    @Override
                    public void success(UserInfo userInfo) {
                        // The server value is turned into text with String.valueOf and goes
                        // through the same showBalance wrapping as the stored one.
                        showBalance(String.valueOf(userInfo.getUserMoney()));
                    }

                    @Override
                    public void failed(String error) {
                    }
                });
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onPermissionMissing() {
            }
        });
    }

    private void showBalance(String balance) {
        tvBalance.setText("余额：" + balance + " 贝壳");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.aac_btn_recharge) {
            // A null novelId means the user didn't come from a reading page.
            RechargeAct.jumpToRechargeAct(AccountActivity.class, this, null);
        }
    }
}

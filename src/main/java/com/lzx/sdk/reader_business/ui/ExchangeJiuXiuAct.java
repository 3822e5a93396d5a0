/*
 * Reads an amount from the text field and, if it parses to a positive whole number, fetches the
 * user's uid and posts the uid and the amount to the exchange endpoint. A success shows a toast
 * and asks UserHelpter to refresh the user info. A server or uid failure shows its message, and a
 * missing permission asks the host app to log the user in.
 */
package com.lzx.sdk.reader_business.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.StringRes;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.ui.base.BaseLZXActivity;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Exchanges the host app's coins for reading balance, for the channel whose recharge is an
 * exchange (MineFragment).
 */
public class ExchangeJiuXiuAct extends BaseLZXActivity {
    private EditText etAmount;

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        initTitleBar("书币兑换", true);
        setContentLayout(R.layout.lzxsdk_act_exchange);
    }

    @Override
    protected void initView() {
        etAmount = findViewById(R.id.aex_et_amount);
        setOnClick(findViewById(R.id.aex_btn_exchange));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The amount is read before the id check, and the trimmed text is what gets posted, not
        // the parsed number, so input such as 007 passes as 7 but is sent as typed.
        final String amount = etAmount.getText().toString().trim();
        if (v.getId() != R.id.aex_btn_exchange) {
            return;
        }
        long count;
        try {
            // Text that is empty, not a number or outside the long range becomes 0 and is then
            // rejected with the same prompt as a zero or negative amount; for example, 50 passes,
            // while -3 and abc do not.
            count = Long.parseLong(amount);
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count <= 0) {
            ToastUtils.showSimple("请输入兑换数量");
            return;
        }
        // Nothing is posted until authorization delivers a uid in onSuccess.
        ClientAuthorizeUtils.getINSTANCE().fetchUidAndAuthorize(new ClientAuthorizeListener() {
            @Override
            public void onSuccess(String uid) {
                Map<String, Object> params = new HashMap<>();
                params.put("uid", uid);
                params.put("amount", amount);
                TbHttpUtils.getHttpApi().postFormData(ZXApi.v2_post_exchange, new RequestFormatV2().formatPost(params), new ZXHttpResponseV2<StringRes>() {
                    @Override
                    public void onSuccess(StringRes res) {
                        ToastUtils.showSimple("兑换成功");
                        UserHelpter.getINSTANCE().notifyUpdateUserInfo(ExchangeJiuXiuAct.this);
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        ToastUtils.showSimple(message);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                ToastUtils.showSimple(message);
            }

            @Override
            public void onPermissionMissing() {
                ClientAuthorizeUtils.getINSTANCE().notifyClientLogin(ExchangeJiuXiuAct.this);
            }
        });
    }
}

/*
 * Receives WeChat payment results and turns them into string events on the EventBus, one each for
 * success, cancel and failure. The SDK handle is set up in onCreate and handles the first intent
 * and any later ones.
 */
package com.lzx.mfxs.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lzx.mfxs.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_wx_entry);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled, and only they finish the activity; a response of any
        // other type leaves it open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                //支付结果回调成功
                EventBus.getDefault().post("com.example.inner_event_wxpay_native_success");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                //支付结果取消
                EventBus.getDefault().post("com.example.inner_event_wxpay_native_cancel");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                //支付结果失败
                EventBus.getDefault().post("com.example.inner_event_wxpay_native_failed");
            }
            // Error codes other than OK, user cancel and ERR_COMM post no event but still close
            // the activity.
            finish();
        }
    }
}

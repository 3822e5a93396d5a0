/*
 * Receives WeChat SDK results in this activity. The SDK handle is built in onCreate and given the
 * launching intent, and later intents are handled the same way. A successful share fetches the
 * user id and then reports a share ad task. A successful sign-in posts a LoginEvent on the
 * EventBus. The activity finishes after any response.
 */
package com.lzx.mfxs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lzx.basecomponent.component.bean.LoginEvent;
import com.lzx.basecomponent.component.utils.LogUtils;
import com.lzx.mfxs.R;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent uses it, so it relies on onCreate having already run.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wx_entry);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent matched to the intent just delivered, because this activity
        // may be reused rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.log("WXBB WXEntryActivity", "微信请求发起");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.log("WXBB WXEntryActivity", "微信请求 响应");
        int type = baseResp.getType();  //分享、授权、支付
        int errCode = baseResp.errCode;

        //微信分享广告任务 上传Uid
        if (errCode == BaseResp.ErrCode.ERR_OK && type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // The share task is reported only after the uid fetch succeeds. The permission-missing
            // and failure callbacks do nothing, so no report is made in those cases.
            ClientAuthorizeUtils.getINSTANCE().fetchUid(true, new ClientAuthorizeListener() {

                @Override
                public void onPermissionMissing() { }

                @Override
                public void onFailed(String errMsg) { }

                @Override
                public void onSuccess(String uid) {
                    AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_SHARE, WXEntryActivity.this);
                }
            });
        }

        //登陆
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast relies on sign-in responses being SendAuth.Resp; only success posts
            // LoginEvent with the auth code.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) { //成功
                EventBus.getDefault().post(new LoginEvent(1, ((SendAuth.Resp) baseResp).code));
            }
        }
        // Reached for every response type and error code, so the activity closes even when nothing
        // was posted or reported.
        finish();
    }
}

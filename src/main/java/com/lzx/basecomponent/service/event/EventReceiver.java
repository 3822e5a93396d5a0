package com.lzx.basecomponent.service.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.ui.ExtraWebViewAct;

/**
 * Turns the reader's broadcasts to the host app into calls: a user action that needs a signed-in
 * user, a registered uid, a logout, a native payment to start (payType 5 WeChat with a WXPayBean,
 * 6 Alipay with the order string, under "data"), and a jump back to the home page.
 */
public abstract class EventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case ClientAuthorizeUtils.ACTION_MISSING_PERMISSION:
                onMissingPermission();
                break;
            case ClientAuthorizeUtils.ACTION_REGISTER_SUCCESS:
                onRegisterSuccess(intent.getStringExtra("uid"));
                break;
            case "com.lzx.reception_event_onuser_logout":
                onUserLogout();
                break;
            case "com.lzx.inner_event_on_paying":
                onPaying(intent.getIntExtra("payType", 0), intent.getSerializableExtra("data"));
                break;
            case ExtraWebViewAct.EVENT_ON_JUMP_TO_HOMEPAGE:
                onJumpToHomepage();
                break;
            default:
                break;
        }
    }

    public abstract void onMissingPermission();

    public abstract void onRegisterSuccess(String uid);

    public abstract void onUserLogout();

    public abstract void onPaying(int type, Object object);

    public abstract void onJumpToHomepage();
}

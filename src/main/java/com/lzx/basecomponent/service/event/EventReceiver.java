package com.lzx.basecomponent.service.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
            case "com.lzx.reception_event_onmissing_permission":
                onMissingPermission();
                break;
            case "com.lzx.reception_event_onregister_success":
                onRegisterSuccess(intent.getStringExtra("uid"));
                break;
            case "com.lzx.reception_event_onuser_logout":
                onUserLogout();
                break;
            case "com.lzx.inner_event_on_paying":
                onPaying(intent.getIntExtra("payType", 0), intent.getSerializableExtra("data"));
                break;
            case "com.lzx.reception_event_on_jump_to_homepage":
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

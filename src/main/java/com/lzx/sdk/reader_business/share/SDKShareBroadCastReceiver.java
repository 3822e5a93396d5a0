package com.lzx.sdk.reader_business.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lzx.sdk.reader_business.entity.ShareBean;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;

/**
 * The reader asks the host app to share a novel by broadcast; the host's receiver gets the novel
 * and the platform chosen in the share dialog.
 */
public abstract class SDKShareBroadCastReceiver extends BroadcastReceiver {
    public static final String ACTION_SHARE = "com.lzx.sdk.reader_business.receiver.share";

    public static void sendShareBroad(Context context, ShareBean shareBean, int platform) {
        Intent intent = new Intent(ACTION_SHARE);
        intent.putExtra("shareBean", shareBean);
        intent.putExtra("platform", platform);
        context.sendBroadcast(intent, ClientCenter.getBroadcastReceiverPermission());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_SHARE.equals(intent.getAction())) {
            shareHandler((ShareBean) intent.getSerializableExtra("shareBean"), intent.getIntExtra("platform", 0));
        }
    }

    public abstract void shareHandler(ShareBean shareBean, int platform);
}

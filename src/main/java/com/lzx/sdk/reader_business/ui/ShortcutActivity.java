package com.lzx.sdk.reader_business.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lzx.reception.LZXReadSDKRute;
import com.lzx.reception.ReceptionParams;

/**
 * The target of the reader's shortcut on the home screen: it opens the reader's main page through
 * the reader's entrance, as a host app would, and closes.
 */
public class ShortcutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReceptionParams params = new ReceptionParams();
        params.setReceptionType(LZXReadSDKRute.RUTE_MAIN_ACTIVITY);
        params.setSourceType("shortcut");
        LZXReadSDKRute.rute(this, params);
        finish();
    }
}

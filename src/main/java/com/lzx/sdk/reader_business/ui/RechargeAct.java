package com.lzx.sdk.reader_business.ui;

import android.support.v7.app.AppCompatActivity;
import android.content.Context;

// UNWRITTEN
public class RechargeAct extends AppCompatActivity {

    public static void jumpToRechargeAct(Class<?> arg0, Context arg1, String arg2) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

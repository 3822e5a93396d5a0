package com.lzx.sdk.reader_business.ui;

import android.support.v7.app.AppCompatActivity;
import android.content.Context;

// UNWRITTEN
public class CommonFragmentAct extends AppCompatActivity {

    public static void jumpToCommonFragmentAct(Context arg0, int arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

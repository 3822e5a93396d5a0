package com.lzx.sdk.reader_business.ui.blocklist;

import android.support.v7.app.AppCompatActivity;
import android.content.Context;

// UNWRITTEN
public class BlockListActivity extends AppCompatActivity {

    public static void jumpToBlocklListActivity(Class arg0, Context arg1, String arg2, String arg3, int arg4) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

}

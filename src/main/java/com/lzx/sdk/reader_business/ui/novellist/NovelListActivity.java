package com.lzx.sdk.reader_business.ui.novellist;

import android.support.v7.app.AppCompatActivity;
import android.content.Context;

// UNWRITTEN
public class NovelListActivity extends AppCompatActivity {

    public static void jumpToNovelListActivity(Class<?> arg0, Context arg1, int arg2, String arg3) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

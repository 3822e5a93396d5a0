package com.lzx.sdk.reader_business.ui.novellist;

import android.support.v7.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;

// UNWRITTEN (the page; its start below is written)
public class NovelListActivity extends AppCompatActivity {

    /**
     * Opens the novels of a class, titled with the class's name.
     */
    public static void jumpToNovelListActivity(Class<?> fromClass, Context context, int classifyId, String classifyName) {
        Intent intent = new Intent(context, NovelListActivity.class);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("classifyName", classifyName);
        intent.putExtra("pvName", fromClass.getSimpleName());
        context.startActivity(intent);
    }
}

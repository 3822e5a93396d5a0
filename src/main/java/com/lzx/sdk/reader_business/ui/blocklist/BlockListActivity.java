package com.lzx.sdk.reader_business.ui.blocklist;

import android.support.v7.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;

// UNWRITTEN (the page; its start below is written)
public class BlockListActivity extends AppCompatActivity {

    /**
     * Opens the novels of a block, with its title; defaultBlock is the block's default list.
     */
    public static void jumpToBlocklListActivity(Class fromClass, Context context, String blockId, String title, int defaultBlock) {
        Intent intent = new Intent(context, BlockListActivity.class);
        intent.putExtra("blockId", blockId);
        intent.putExtra("title", title);
        intent.putExtra("defaultBlock", defaultBlock);
        intent.putExtra("pvName", fromClass.getSimpleName());
        context.startActivity(intent);
    }

}

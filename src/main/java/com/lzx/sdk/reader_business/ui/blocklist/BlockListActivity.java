/*
 * Takes a block id, a title and a default list from the intent and loads the block's novels,
 * sending the id with the current list as the type. When defaultBlock is above 0, the rank tabs
 * are shown, the tab for that list is checked, and each tab change sets the list and loads again.
 * A tap on the error view retries the load, and a tap on a row's child view opens that novel's
 * detail page.
 */
package com.lzx.sdk.reader_business.ui.blocklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.adapter.NovelRankAdapter;
import com.lzx.sdk.reader_business.entity.NovelV2Bean;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.NovelV2ListRes;
import com.lzx.sdk.reader_business.ui.base.BaseLZXActivity;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The novels of a bookstore block, reached by its "more". A block's default list above 0 is one of
 * its ranks (1 featured, 2 male, 3 female): the first three novels carry their rank badges and the
 * rank tabs switch between the ranks.
 */
public class BlockListActivity extends BaseLZXActivity {
    private String blockId;
    /**
     * 0 means a plain block, while 1, 2 or 3 pick a rank; the tabs change it, and each request
     * sends it as the type.
     */
    private int defaultBlock;
    private NovelRankAdapter adapter;
    private View errorView;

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

    @Override
    protected void initIntentData() {
        blockId = getIntent().getStringExtra("blockId");
        defaultBlock = getIntent().getIntExtra("defaultBlock", 0);
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        initTitleBar(getIntent().getStringExtra("title"), true);
        setContentLayout(R.layout.lzxsdk_frag_simple_recyclerview);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.fsr_recyclerView);
        errorView = findViewById(R.id.ve_rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, and the flag is true only for a rank list.
        adapter = new NovelRankAdapter(null, defaultBlock > 0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The novel's numeric id is passed on as a string.
                NovelV2Bean novel = adapter.getItem(position);
                NovelDetialActivity.jumpToNovelDetialActivity(BlockListActivity.class, BlockListActivity.this, String.valueOf(novel.getId()));
            }
        });
        if (defaultBlock > 0) {
            RadioGroup rankTabs = findViewById(R.id.rg_item_type_rank);
            final int[] tabIds = {R.id.rb_item_type_rank_featured, R.id.rb_item_type_rank_male, R.id.rb_item_type_rank_female};
            rankTabs.setVisibility(View.VISIBLE);
            // Values above 3 are capped at the last tab: for example, 2 checks the male tab and 5
            // checks the female tab. check runs before the listener is set, so it doesn't start a
            // second load.
            rankTabs.check(tabIds[Math.min(defaultBlock, tabIds.length) - 1]);
            rankTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Maps the checked tab back to 3, 2 or 1; any other id becomes 1.
                    defaultBlock = checkedId == tabIds[2] ? 3 : checkedId == tabIds[1] ? 2 : 1;
                    requestNovels();
                }
            });
        }
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNovels();
            }
        });
        // The first load runs after the tabs are set, with the starting value of defaultBlock.
        requestNovels();
    }

    private void requestNovels() {
        Map<String, Object> params = new HashMap<>();
        params.put("blockId", blockId);
        params.put("type", defaultBlock);
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_blockNovels, new RequestFormatV2().formatGet(params), new ZXHttpResponseV2<NovelV2ListRes>() {
            @Override
            public void onSuccess(NovelV2ListRes res) {
                // A success hides the error view and replaces the whole list; a failure shows the
                // message and the error view but keeps the old rows.
                errorView.setVisibility(View.GONE);
                adapter.setNewData(res.getData());
            }

            @Override
            public void onFailure(String errorCode, String message) {
                ToastUtils.showSimple(message);
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }
}

/*
 * Shows the novels of one class: the class id and name come from the intent that
 * jumpToNovelListActivity builds, the name becomes the title and the id keys the request. initView
 * wires the list and the error view, then loads; the error view appears on failure, and a tap on
 * it loads again. Tapping a novel opens its detail page with its id as a string.
 */
package com.lzx.sdk.reader_business.ui.novellist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.adapter.NovelListAdapter;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.NovelRankRes;
import com.lzx.sdk.reader_business.ui.base.BaseLZXActivity;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

/**
 * The novels of a class, titled with the class's name.
 */
public class NovelListActivity extends BaseLZXActivity {
    private int classifyId;
    private NovelListAdapter adapter;
    private View errorView;

    /**
     * Opens the novels of a class, titled with the class's name.
     */
    public static void jumpToNovelListActivity(Class<?> fromClass, Context context, int classifyId, String classifyName) {
        Intent intent = new Intent(context, NovelListActivity.class);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("classifyName", classifyName);
        // pvName names the calling class, for example "NovelDetialActivity" when called with
        // NovelDetialActivity.class.
        intent.putExtra("pvName", fromClass.getSimpleName());
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData() {
        // A missing extra gives class id 0, which is requested all the same.
        classifyId = getIntent().getIntExtra("classifyId", 0);
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        // Read from the intent directly; the title is null when the extra is missing.
        initTitleBar(getIntent().getStringExtra("classifyName"), true);
        setContentLayout(R.layout.lzxsdk_frag_simple_recyclerview);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.fsr_recyclerView);
        errorView = findViewById(R.id.ve_rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NovelListAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Novel novel = adapter.getItem(position);
                NovelDetialActivity.jumpToNovelDetialActivity(NovelListActivity.class, NovelListActivity.this, String.valueOf(novel.getId()));
            }
        });
        // The error view is also the retry button.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNovels();
            }
        });
        requestNovels();
    }

    private void requestNovels() {
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_queryNovelByClassId, new RequestFormatV2().formatGet("classId", classifyId), new ZXHttpResponseV2<NovelRankRes>() {
            @Override
            public void onSuccess(NovelRankRes res) {
                // Success hides the error view and replaces the whole list; there is no paging, so
                // each request reloads every novel.
                errorView.setVisibility(View.GONE);
                adapter.setNewData(res.getData());
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // Failure shows a toast and the error view, while the previous list stays in the
                // adapter.
                ToastUtils.showSimple(message);
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }
}

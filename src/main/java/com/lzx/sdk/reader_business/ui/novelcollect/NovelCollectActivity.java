/*
 * Builds the collection page in steps: initView wires the list and asks the presenter for the uid;
 * refreshUid stores it and, when it succeeded, queries the collection, whose result arrives in
 * refreshView. The stored uid is used again when a long press confirms a deletion. One TextView
 * serves as the empty view for every state without a list: not signed in, a failed load and an
 * empty collection.
 */
package com.lzx.sdk.reader_business.ui.novelcollect;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.adapter.NovelListAdapter;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseActivity;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;

import java.util.Collections;
import java.util.List;

/**
 * The signed-in user's collected novels: a tap opens one, a long press takes it out of the
 * collection.
 */
public class NovelCollectActivity extends MVPBaseActivity<NovelCollectContract.View, NovelCollectPresenter> implements NovelCollectContract.View {
    private NovelListAdapter adapter;
    private TextView emptyView;
    /**
     * Set by refreshUid, whether or not it succeeded, and read only when a deletion is confirmed;
     * null until that answer arrives.
     */
    private String uid;

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        initTitleBar("我的收藏", true);
        setContentLayout(R.layout.lzxsdk_frag_simple_recyclerview);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.fsr_recyclerView);
        emptyView = findViewById(R.id.ve_rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; refreshView fills it.
        adapter = new NovelListAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The novel's numeric id is passed as a string, for example 1024 becomes "1024".
                NovelDetialActivity.jumpToNovelDetialActivity(NovelCollectActivity.class, NovelCollectActivity.this, String.valueOf(adapter.getItem(position).getId()));
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Taken before the dialog opens, so the confirmed deletion removes this novel even
                // if the list changes meanwhile.
                final Novel novel = adapter.getItem(position);
                new AlertDialog.Builder(NovelCollectActivity.this)
                        .setMessage("取消收藏《" + novel.getTitle() + "》？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Wrapped in a one-element list because the presenter takes a list
                                // of novels to delete.
                                mPresenter.deleteCollect(uid, Collections.singletonList(novel));
                            }
                        }).show();
                return true;
            }
        });
        // The first request of the page; the collection query follows only from refreshUid.
        mPresenter.requestUid(ClientAuthorizeUtils.getINSTANCE());
    }

    @Override
    public void refreshUid(boolean success, String uid) {
        this.uid = uid;
        // On failure the collection is never queried; the sign-in hint replaces the list.
        if (success) {
            mPresenter.queryCollect(uid);
        } else {
            showEmpty("登录后才能查看收藏");
        }
    }

    @Override
    public void refreshView(List<Novel> novels) {
        adapter.setNewData(novels);
        // A null list means the load failed and an empty list means nothing is collected; each
        // shows its own text, and only a non-empty list hides the empty view.
        if (novels == null) {
            showEmpty("加载失败");
        } else if (novels.isEmpty()) {
            showEmpty("还没有收藏的书");
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showEmpty(String text) {
        emptyView.setText(text);
        emptyView.setVisibility(View.VISIBLE);
    }
}

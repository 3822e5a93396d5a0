package com.lzx.sdk.reader_business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.base.adapter.recycler.list.BaseItemAdapter;
import com.lzx.sdk.reader_business.entity.Novel;

// UNWRITTEN
public class NovelListAdapter2 extends BaseItemAdapter<Novel, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, Novel item, int position) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.sdk.reader_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.reader_business.entity.Novel;

// UNWRITTEN
public class TopicItemAdapter extends BaseQuickAdapter<Novel, BaseViewHolder> {

    public TopicItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Novel item) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.sdk.reader_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;

// UNWRITTEN
public class MultiBlockMenuAdapter extends BaseQuickAdapter<MultiBlockBean, BaseViewHolder> {

    public MultiBlockMenuAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiBlockBean item) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

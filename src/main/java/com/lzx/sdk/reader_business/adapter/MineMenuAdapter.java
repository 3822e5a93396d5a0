package com.lzx.sdk.reader_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.reader_business.entity.MineBean;

// UNWRITTEN
public class MineMenuAdapter extends BaseQuickAdapter<MineBean, BaseViewHolder> {

    public MineMenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean item) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.sdk.reader_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;

import java.util.List;

// UNWRITTEN
public class BlockGridAdapter extends BaseQuickAdapter<MultiBlockBean, BaseViewHolder> {

    public BlockGridAdapter(List<MultiBlockBean> data) {
        super(0, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiBlockBean item) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.sdk.reader_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

/**
 * The menu entries at the head of a bookstore column: an icon over a title.
 */
public class MultiBlockMenuAdapter extends BaseQuickAdapter<MultiBlockBean, BaseViewHolder> {

    public MultiBlockMenuAdapter() {
        super(R.layout.lzxsdk_item_colum_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiBlockBean item) {
        ImageLoadUtils.loadRightAngleImage(mContext, helper.getView(R.id.icm_iv), item.getCoverUrl());
        helper.setText(R.id.icm_tv, item.getTitle());
    }
}

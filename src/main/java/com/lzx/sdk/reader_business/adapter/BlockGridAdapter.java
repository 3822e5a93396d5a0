/*
 * BaseQuickAdapter inflates the cell layout for each row and calls convert with that row's entry.
 * Clicks on the cell root reach the adapter's child-click listener, not its item-click listener.
 */
package com.lzx.sdk.reader_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

import java.util.List;

/**
 * The cells of a grid block (type 10006): cover, title and description of each entry.
 */
public class BlockGridAdapter extends BaseQuickAdapter<MultiBlockBean, BaseViewHolder> {

    public BlockGridAdapter(List<MultiBlockBean> data) {
        super(R.layout.lzxsdk_item_home_type_106_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiBlockBean item) {
        ImageLoadUtils.loadRightAngleImage(mContext, helper.getView(R.id.iht106_item_iv), item.getCoverUrl());
        helper.setText(R.id.iht106_item_title, item.getTitle());
        helper.setText(R.id.iht106_item_desc, item.getDesc());
        // Registered on every bind, so the child-click listener set on the adapter sees taps on
        // the whole cell.
        helper.addOnClickListener(R.id.item_root_106_item);
    }
}

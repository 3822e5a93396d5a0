/*
 * The caller picks the row layout, which must contain imm_icon and imm_title. Each MineBean's icon
 * goes to the image loader and its title to the text.
 */
package com.lzx.sdk.reader_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.MineBean;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

/**
 * The mine tab's menu entries: an icon and a title.
 */
public class MineMenuAdapter extends BaseQuickAdapter<MineBean, BaseViewHolder> {

    public MineMenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean item) {
        // The icon value is handed to the loader as the image source.
        ImageLoadUtils.loadRightAngleImage(mContext, helper.getView(R.id.imm_icon), item.getIcon());
        helper.setText(R.id.imm_title, item.getTitle());
    }
}

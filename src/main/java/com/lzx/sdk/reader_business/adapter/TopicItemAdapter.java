package com.lzx.sdk.reader_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

/**
 * The novels of a block that lists them in a nested list (block types 7, 9 and 10). The item's root
 * carries its novel as tag and reports taps as an item child click, as the block's other slots do.
 */
public class TopicItemAdapter extends BaseQuickAdapter<Novel, BaseViewHolder> {

    public TopicItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Novel item) {
        ImageLoadUtils.loadRightAngleImage(mContext, helper.getView(R.id.iti_cover), item.getCoverUrl());
        helper.setText(R.id.iti_title, item.getTitle());
        helper.setText(R.id.iti_author, item.getAuthor());
        helper.getView(R.id.iti_root).setTag(item);
        helper.addOnClickListener(R.id.iti_root);
    }
}

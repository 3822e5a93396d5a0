/*
 * Binds each classify entry into a row from the item_intro_classify layout: the cover is loaded
 * from the entry's URL, the name goes into the text view, and the row background and card colour
 * show whether the entry is selected.
 */
package com.lzx.mfxs.intro;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.mfxs.R;
import com.lzx.sdk.reader_business.entity.ClassifyBean;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

public class ClassifyAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder> {

    public ClassifyAdapter() {
        super(R.layout.item_intro_classify, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyBean bean) {
        ImageView ivCover = holder.getView(R.id.iv_item_intro_classify);
        ImageLoadUtils.loadRightAngleImage(mContext, ivCover, bean.getCoverUrl());
        holder.setText(R.id.tv_item_intro_classify, bean.getClassifyName());
        LinearLayout rootLinear = holder.getView(R.id.ll_item_intro_classify_root);
        CardView cardView = holder.getView(R.id.cv_item_intro_classify);
        // Only a select value of exactly 1 counts as selected, and 0 or any other value gets the
        // unselected look. Both branches set both views, so a recycled row never keeps the
        // previous entry's styling.
        if (bean.getSelect() == 1) {
            rootLinear.setBackgroundResource(R.drawable.lzxsdk_bg_recharge_select);
            cardView.setCardBackgroundColor(ResourcesUtils.getColorInt(R.color.golden_light));
        } else {
            rootLinear.setBackgroundResource(R.drawable.lzxsdk_bg_recharge_unselect);
            cardView.setCardBackgroundColor(ResourcesUtils.getColorInt(R.color.skin_color_page_FGC));
        }
    }
}

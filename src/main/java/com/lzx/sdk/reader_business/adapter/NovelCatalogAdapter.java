/*
 * Shows a novel's chapter catalog as numbered rows, counting up from the top or, when reverse
 * order is set, down from the list size. markPaid changes the isFree state of the held chapter
 * beans in place and then refreshes the whole list.
 */
package com.lzx.sdk.reader_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.NovelChapterBean;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;

public class NovelCatalogAdapter extends BaseQuickAdapter<NovelChapterBean, BaseViewHolder> {

    /**
     * 目录是否逆序
     */
    private boolean reverseOrder = false;

    public NovelCatalogAdapter() {
        super(R.layout.lzxsdk_item_catalog, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, NovelChapterBean bean) {
        // Numbers come from the row position, not from chapter data. With 10 chapters, position 0
        // shows 1 in normal order and 10 in reverse order. setReverseOrder only flips the flag, so
        // rows show the new numbering once they are bound again.
        int pos = holder.getAdapterPosition() + 1;
        if (reverseOrder) {
            pos = getData().size() - holder.getAdapterPosition();
        }
        holder.setText(R.id.ic_tv_chapterName, String.format("%s. %s", pos, bean.getChapter()));
        // isFree values 1, 0 and 2 all hide the pay-status view and use the same text colour; any
        // other value sets neither.
        if (bean.getIsFree() == 1){
            holder.setVisible(R.id.ic_tv_chapterPayStatus, false);
            holder.setTextColor(R.id.ic_tv_chapterName, ResourcesUtils.getColorInt(R.color.skin_textClor_dark2));
        } else if (bean.getIsFree() == 0){  //未购买
            holder.setVisible(R.id.ic_tv_chapterPayStatus, false);
            holder.setTextColor(R.id.ic_tv_chapterName, ResourcesUtils.getColorInt(R.color.skin_textClor_dark2));
        } else if (bean.getIsFree() == 2){ //已购买
            holder.setTextColor(R.id.ic_tv_chapterName, ResourcesUtils.getColorInt(R.color.skin_textClor_dark2));
            holder.setVisible(R.id.ic_tv_chapterPayStatus, false);
        }
    }

    /**
     * 设置是否逆序
     * @param reverseOrder
     */
    public void setReverseOrder(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    public boolean getReverseOrder(){
        return reverseOrder;
    }

    /**
     * 标记已购
     * @param range 1全书，2单章
     * @param chapterId 章节Id
     */
    public void markPaid(int range, int chapterId) {
        if (getData() != null && getData().size() > 0) {
            // Range 1 turns every chapter with isFree 0 into 2 and leaves chapters with 1 as they
            // are. Range 2 sets 2 on each chapter whose id equals chapterId, whatever its current
            // value.
            if (range == 1) {
                for (NovelChapterBean bean : getData()) {
                    if (bean.getIsFree() == 0) { //未买过的都标记
                        bean.setIsFree(2);
                    }
                }
            } else if (range == 2) {
                for (NovelChapterBean bean : getData()) {
                    if (chapterId == bean.getId()) {
                        bean.setIsFree(2);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
}

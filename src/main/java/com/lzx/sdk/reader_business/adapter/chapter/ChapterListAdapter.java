/*
 * Lists chapters as numbered rows, with numbers counted from either end of the list.
 * selectPosition turns a chapter position into a data index, sets the select flag on that bean
 * only and redraws the list. convert then shows the selected row in the accent color.
 */
package com.lzx.sdk.reader_business.adapter.chapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.read_entity.ChapterBean;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;

public class ChapterListAdapter extends BaseQuickAdapter<ChapterBean, BaseViewHolder> {

    /**
     * This flag only changes the numbering and how selectPosition maps positions. The data itself
     * is never reordered here.
     */
    private boolean reverseOrder = false;
    /**
     * Index into the data of the bean marked as selected.
     */
    private int selectedIndex = 0;
    /**
     * The position exactly as passed to selectPosition, before any reverse mapping.
     */
    private int requestedPosition = 0;

    public ChapterListAdapter() {
        // Starts with no data; chapters are supplied later.
        super(R.layout.lzxsdk_item_chapter, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChapterBean item) {
        TextView ic_tv_chapterName = holder.getView(R.id.ic_tv_chapterName);
        //序号
        int selectIndex = holder.getAdapterPosition() + 1;
        if (reverseOrder) {
            //目录为反序：原来的 1变成总条数、 原来的2变成总条数-1 以此类推。
            selectIndex = getData().size() - holder.getAdapterPosition();
        }
        // All three isFree branches below set this same color and hide the pay status. Other
        // isFree values keep the color and leave the pay status visibility as it was.
        int textColor = ResourcesUtils.getColorInt(R.color.skin_textClor_dark5);
        ic_tv_chapterName.setText(String.format("%s. %s", selectIndex, item.getChapter()));
        if (item.getIsFree() == 1) {
            textColor = ResourcesUtils.getColorInt(R.color.skin_textClor_dark5);
            holder.setVisible(R.id.ic_tv_chapterPayStatus, false);
        } else if (item.getIsFree() == 0) {
            textColor = ResourcesUtils.getColorInt(R.color.skin_textClor_dark5);
            holder.setVisible(R.id.ic_tv_chapterPayStatus, false);
        } else if (item.getIsFree() == 2) {
            holder.setVisible(R.id.ic_tv_chapterPayStatus, false);
            textColor = ResourcesUtils.getColorInt(R.color.skin_textClor_dark5);
        }

        // The select flag set by selectPosition overrides the color picked above.
        if (item.isSelect()) {
            ic_tv_chapterName.setTextColor(mContext.getResources().getColor(R.color.rm_colorAccent));
        } else {
            ic_tv_chapterName.setTextColor(textColor);
        }


        holder.addOnClickListener(R.id.ic_rootLayout);
    }

    public void setReverseOrder(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    /**
     * Example: with reverse order and 10 chapters, position 0 maps to index 9. The loop clears
     * every other bean, so at most one stays selected; an out-of-range index selects none. The
     * requested position is stored even when the data is null.
     */
    public void selectPosition(int position) {
        this.requestedPosition = position;
        if (getData() == null) return;
        if (reverseOrder) {
            selectedIndex = getData().size() - (position + 1);
        } else {
            selectedIndex = position;
        }

        for (int i = 0; i < getData().size(); i++) {
            ChapterBean bean = getData().get(i);
            if (i == selectedIndex) {
                bean.setSelect(true);
                continue;
            }
            bean.setSelect(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 被选中项的位置
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 获取请求的章节位置
     */
    public int getRequestedPosition() {
        return requestedPosition;
    }


}

/*
 * Serves every search list through one raw adapter; convert picks how to draw by the runtime type
 * of each item. The layout given to the constructor must hold the view ids its item type uses. A
 * Novel is drawn as a full result row only when setResultList(true) was called, and as a cover
 * with a title otherwise. In result rows, marked colours the first place where the search text
 * occurs in the title.
 */
package com.lzx.sdk.reader_business.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.SearchHistory;
import com.lzx.sdk.reader_business.entity.SearchHotBean;
import com.lzx.sdk.reader_business.entity.TextMatchBean;
import com.lzx.sdk.reader_business.utils.CountUtils;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

/**
 * One adapter for every list of the search page; the items are of the list's own type: matches
 * while typing, results, history, hot words and recommended novels. In the result list the searched
 * text stands out in each title.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SearchResultAdapter extends BaseQuickAdapter {
    // False by default, so novels draw in the short cover-and-title form.
    private boolean resultList;
    // Read at bind time, so it should be set before the list is refreshed with new results.
    private String searchText;

    public SearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Marks this as the result list, whose novels show as full rows.
     */
    public void setResultList(boolean resultList) {
        this.resultList = resultList;
    }

    /**
     * The text searched for, marked in the result titles.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Typed matches get no child-click listener, unlike history and hot words.
        if (item instanceof TextMatchBean) {
            helper.setText(R.id.isr_tv_title, ((TextMatchBean) item).getTitle());
        } else if (item instanceof SearchHistory) {
            helper.setText(R.id.isr_tv_title, ((SearchHistory) item).getName());
            // History and hot-word titles report taps through the child-click listener.
            helper.addOnClickListener(R.id.isr_tv_title);
        } else if (item instanceof SearchHotBean) {
            helper.setText(R.id.isr_tv_title, ((SearchHotBean) item).getTitle());
            helper.addOnClickListener(R.id.isr_tv_title);
        } else if (item instanceof Novel && resultList) {
            Novel novel = (Novel) item;
            ImageLoadUtils.loadRightAngleImage(mContext, (ImageView) helper.getView(R.id.iv_item_novel_list), novel.getCoverUrl());
            helper.setText(R.id.tv_item_novel_list_title, marked(novel.getTitle()));
            helper.setText(R.id.tv_item_novel_list_author, novel.getAuthor());
            // An empty introduction falls back to the description.
            helper.setText(R.id.tv_item_novel_list_introduction, TextUtils.isEmpty(novel.getIntroduction()) ? novel.getDesc() : novel.getIntroduction());
            helper.setText(R.id.tv_item_novel_list_classify, novel.getClassifyName());
            helper.setText(R.id.tv_item_novel_list_chapterCount, CountUtils.formatNovelTextCount(novel.getTextCount()));
            // Only isFinish 1 picks the first label; any other value picks the second.
            helper.setText(R.id.cb_item_novel_list_isFinish, novel.getIsFinish() == 1 ? "已完结" : "连载中");
        } else if (item instanceof Novel) {
            Novel novel = (Novel) item;
            ImageLoadUtils.loadRightAngleImage(mContext, (ImageView) helper.getView(R.id.isr_iv_cover), novel.getCoverUrl());
            // Items of any other type draw nothing, and the row keeps whatever it last showed.
            helper.setText(R.id.isr_tv_title, novel.getTitle());
        }
    }

    private CharSequence marked(String title) {
        // Returns the title unchanged when it is null, when no search text is set, or when the
        // text does not occur in it.
        if (title == null || TextUtils.isEmpty(searchText) || !title.contains(searchText)) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        // Only the first occurrence is coloured; for example title "abcab" with search "ab"
        // colours positions 0 to 2.
        int start = title.indexOf(searchText);
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge.
        text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.rm_colorAccent)), start, start + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}

/*
 * Shows the shelf in a grid-style list. The checked state lives on each Novel, and the edit-mode
 * flag lives in the adapter. Each change to either calls notifyDataSetChanged so that every row
 * redraws. The add-book entry is recognised by ADD_BOOK_ID, and it is never checked, selected or
 * given a check box.
 */
package com.lzx.sdk.reader_business.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The books on the shelf, each a cover over its title, and last the add-book entry (id -9999). In
 * edit mode every book shows whether it is chosen for deleting.
 */
public class BookshelfAdapter extends BaseQuickAdapter<Novel, BaseViewHolder> {
    public static final long ADD_BOOK_ID = -9999;
    private boolean editMode;

    public BookshelfAdapter() {
        super(R.layout.lzxsdk_item_bookshelf);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void enterEditMode() {
        setEditMode(true);
    }

    public void exitEditMode() {
        // Clears the checks before leaving, so an old selection does not come back in the next
        // edit session.
        deselectAll();
        setEditMode(false);
    }

    public void selectAll() {
        setAllChecked(true);
    }

    public void deselectAll() {
        setAllChecked(false);
    }

    private void setAllChecked(boolean checked) {
        for (Novel novel : getData()) {
            // The add-book entry is always cleared; for example selectAll on three books plus the
            // entry checks the three books only.
            novel.setChecked(checked && novel.getId() != ADD_BOOK_ID);
        }
        notifyDataSetChanged();
    }

    public List<Novel> getSelectedNovels() {
        List<Novel> selected = new ArrayList<>();
        for (Novel novel : getData()) {
            // The id test excludes the add-book entry even if its flag was set elsewhere.
            if (novel.getChecked() && novel.getId() != ADD_BOOK_ID) {
                selected.add(novel);
            }
        }
        return selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, Novel item) {
        boolean addBook = item.getId() == ADD_BOOK_ID;
        helper.setGone(R.id.ibs_add, addBook);
        helper.setGone(R.id.ibs_cover, !addBook);
        helper.setText(R.id.ibs_title, addBook ? "" : item.getTitle());
        // The check box shows only in edit mode and never on the add-book entry.
        helper.setGone(R.id.ibs_check, editMode && !addBook);
        ((CheckBox) helper.getView(R.id.ibs_check)).setChecked(item.getChecked());
        if (!addBook) {
            ImageLoadUtils.loadRightAngleImage(mContext, helper.getView(R.id.ibs_cover), item.getCoverUrl());
        }
        // Taps on the row reach the child-click listener, which has to tell the add-book entry
        // apart by its id.
        helper.addOnClickListener(R.id.ic_rootlayout);
    }
}

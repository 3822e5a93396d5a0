package com.lzx.sdk.reader_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.reader_business.entity.Novel;

import java.util.List;

// UNWRITTEN
public class BookshelfAdapter extends BaseQuickAdapter<Novel, BaseViewHolder> {

    public BookshelfAdapter() {
        super(0);
    }

    public void setEditMode(boolean editMode) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public boolean isEditMode() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void enterEditMode() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void exitEditMode() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void selectAll() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void deselectAll() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public List<Novel> getSelectedNovels() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected void convert(BaseViewHolder helper, Novel item) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

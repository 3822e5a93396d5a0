package com.lzx.sdk.reader_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * One adapter for every list of the search page; the items are of the list's own type. UNWRITTEN
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SearchResultAdapter extends BaseQuickAdapter {

    public SearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void a(boolean arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void a(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.sdk.reader_business.ui.read_ui.fragment;

import com.lzx.sdk.reader_business.entity.read_entity.ReadBookMarkBean;

/**
 * The reading page, as the bookmark list sees it.
 */
public interface ReadMarkBinder {
    void onSelectedBookMark(ReadBookMarkBean bookMark);

}

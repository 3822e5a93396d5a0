package com.lzx.sdk.reader_business.ui.read_ui;

/**
 * The reading page, as the catalogue sees it.
 */
public interface ReaderPageBinder {
    void onOrderChanged(boolean isOk);

    void onSelectedChapter(int position);

}

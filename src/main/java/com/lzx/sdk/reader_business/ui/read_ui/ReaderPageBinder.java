package com.lzx.sdk.reader_business.ui.read_ui;

// UNWRITTEN
public interface ReaderPageBinder {
    void onOrderChanged(boolean isOk);

    void onSelectedChapter(int position);

}

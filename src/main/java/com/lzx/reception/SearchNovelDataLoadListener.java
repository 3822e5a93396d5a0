package com.lzx.reception;

// UNWRITTEN
public interface SearchNovelDataLoadListener {

    void onFailure();

    void onSuccess(String arg0);
}

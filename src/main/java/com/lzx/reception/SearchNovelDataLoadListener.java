package com.lzx.reception;

/**
 * The host app's listener for the novels searched, given as JSON.
 */
public interface SearchNovelDataLoadListener {

    void onFailure();

    void onSuccess(String json);
}

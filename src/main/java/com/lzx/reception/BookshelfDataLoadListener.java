package com.lzx.reception;

/**
 * The host app's listener for the bookshelf novels, given as JSON.
 */
public interface BookshelfDataLoadListener {

    void onFailure();

    void onSuccess(String json);
}

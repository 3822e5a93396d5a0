package com.lzx.reception;

// UNWRITTEN
public interface BookshelfDataLoadListener {

    void onFailure();

    void onSuccess(String arg0);
}

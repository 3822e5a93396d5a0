package com.lzx.sdk.reader_business.ui.fragment.bookshelf;

import java.util.List;
import com.lzx.sdk.reader_business.entity.Novel;
import android.view.View;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;

// UNWRITTEN
public class BookshelfPresenter extends BasePresenterImpl<BookshelfContract.View> implements BookshelfContract.Presenter {

    @Override
    public void queryBookShelf() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void queryLocalBookShelf() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void deleteBooks(List<Novel> novels) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void reqBanner() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void reqRecommendBook() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void loadADConfig() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

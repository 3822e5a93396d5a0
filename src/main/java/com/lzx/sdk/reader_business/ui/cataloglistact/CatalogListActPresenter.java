package com.lzx.sdk.reader_business.ui.cataloglistact;

import android.view.View;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;

// UNWRITTEN
public class CatalogListActPresenter extends BasePresenterImpl<CatalogListActContract.View> implements CatalogListActContract.Presenter {

    @Override
    public void requestNovelInfo(String novelId, String uid) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

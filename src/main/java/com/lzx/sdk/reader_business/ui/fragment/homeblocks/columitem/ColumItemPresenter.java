package com.lzx.sdk.reader_business.ui.fragment.homeblocks.columitem;

import android.view.View;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;

// UNWRITTEN
public class ColumItemPresenter extends BasePresenterImpl<ColumItemContract.View> implements ColumItemContract.Presenter {

    @Override
    public void requestColum(int columId) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void requestBannerAd(int columId) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void requestFlowAd(int columId) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

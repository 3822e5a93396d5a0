package com.lzx.sdk.reader_business.ui.fragment.mine;

import android.view.View;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;

// UNWRITTEN
public class MinePresenter extends BasePresenterImpl<MineContract.View> implements MineContract.Presenter {

    @Override
    public void reqMineMenu() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void loadAd() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void checkUserPremission(Class<?> target) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

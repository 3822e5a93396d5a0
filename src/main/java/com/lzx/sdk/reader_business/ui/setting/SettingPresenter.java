package com.lzx.sdk.reader_business.ui.setting;

import android.view.View;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;

// UNWRITTEN
public class SettingPresenter extends BasePresenterImpl<SettingContract.View> implements SettingContract.Presenter {

    @Override
    public void calcuationCache() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void clearCache() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

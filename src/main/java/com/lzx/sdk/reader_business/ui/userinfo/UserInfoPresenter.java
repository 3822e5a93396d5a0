package com.lzx.sdk.reader_business.ui.userinfo;

import java.io.File;
import java.util.Map;
import android.view.View;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;

// UNWRITTEN
public class UserInfoPresenter extends BasePresenterImpl<UserInfoContract.View> implements UserInfoContract.Presenter {

    @Override
    public void requestUserInfo(String uid) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void updateUserInfo(Map<String, Object> params) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void uploadAvatar(String uid, File avatar) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

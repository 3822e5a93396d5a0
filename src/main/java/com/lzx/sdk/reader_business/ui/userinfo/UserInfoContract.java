/*
 * The presenter reads a user by uid, saves edited fields given as a map and uploads an avatar
 * file. The view receives the resulting UserInfo.
 */
package com.lzx.sdk.reader_business.ui.userinfo;

import java.io.File;
import java.util.Map;
import com.lzx.sdk.reader_business.ui.mvp.BaseView;
import com.lzx.sdk.reader_business.entity.UserInfo;

public interface UserInfoContract {
    interface View extends BaseView {
        void refreshUserInfo(UserInfo userInfo);
    }

    interface Presenter {
        void requestUserInfo(String uid);

        void updateUserInfo(Map<String, Object> params);

        void uploadAvatar(String uid, File avatar);
    }
}

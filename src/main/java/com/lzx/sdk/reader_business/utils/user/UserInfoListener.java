package com.lzx.sdk.reader_business.utils.user;

import com.lzx.sdk.reader_business.entity.UserInfo;

/**
 * Result of fetching the user's info.
 */
public interface UserInfoListener {
    void success(UserInfo userInfo);

    void failed(String error);

}

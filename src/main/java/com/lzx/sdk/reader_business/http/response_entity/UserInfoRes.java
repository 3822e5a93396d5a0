/*
 * Reply of user registration, read by ClientAuthorizeUtils.register, which accepts it only with a
 * successful errcode and a positive user id.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.entity.UserInfo;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class UserInfoRes extends ResponseFormatV2 {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}

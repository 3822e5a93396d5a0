package com.lzx.sdk.reader_business.entity;

import com.google.gson.Gson;
import com.lzx.sdk.reader_business.utils.SharedPreUtils;

/**
 * The host app's user as the SDK knows it. It is kept as JSON in the preferences under
 * "lzx.utils_key_userinfo"; a guest has the guest signature and gender -1.
 */
public class ClientUserInfo {
    private String clientSignature;
    private String nickName;
    private String absoluteImageUrl;
    private Integer gender = -1;
    private String birthday;
    private String area;

    public ClientUserInfo(String clientSignature) {
        this.clientSignature = clientSignature;
    }

    /**
     * Stores this user in the preferences and returns it.
     */
    public ClientUserInfo saveInSp() {
        SharedPreUtils.getInstance().putString("lzx.utils_key_userinfo", new Gson().toJson(this));
        return this;
    }

    public String getClientSignature() {
        return clientSignature;
    }

    public void setClientSignature(String clientSignature) {
        this.clientSignature = clientSignature;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAbsoluteImageUrl() {
        return absoluteImageUrl;
    }

    public void setAbsoluteImageUrl(String absoluteImageUrl) {
        this.absoluteImageUrl = absoluteImageUrl;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}

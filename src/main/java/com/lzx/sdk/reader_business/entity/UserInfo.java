/*
 * Mutable user profile record with plain getters and setters and no validation. It nests a
 * RegionBean for the user's region.
 */
package com.lzx.sdk.reader_business.entity;


public class UserInfo {
    /**
     * userId is a primitive long that reads 0 until set. sex, birthday and userMoney are boxed and
     * read null until set, so unboxing them without a check throws NullPointerException.
     */
    private long userId;
    /**
     * clientSignature is stored and returned as an opaque String.
     */
    private String clientSignature;
    private Integer sex;
    private String avatar;
    private String username;
    private Long birthday;
    /**
     * The RegionBean is held by reference, so changing that object afterwards changes what this
     * profile returns.
     */
    private RegionBean region;
    private String slogen;
    private String mobilePhone;
    /**
     * userMoney is a whole number, and this class defines no unit for it.
     */
    private Integer userMoney;

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public RegionBean getRegion() {
        return region;
    }

    public void setRegion(RegionBean region) {
        this.region = region;
    }

    public String getSlogen() {
        return slogen;
    }

    public void setSlogen(String slogen) {
        this.slogen = slogen;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public Integer getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(Integer userMoney) {
        this.userMoney = userMoney;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getClientSignature() {
        return clientSignature;
    }

    public void setClientSignature(String clientSignature) {
        this.clientSignature = clientSignature;
    }
}

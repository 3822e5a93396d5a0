/*
 * Mutable record of one purchase order for display, holding its cover, name, change time, amount,
 * order type and chapter title. Each field has a plain getter and setter.
 */
package com.lzx.sdk.reader_business.entity;

public class PayOrderBean {
    private String coverUrl;
    private String pname;
    private long modifiedTime;
    /**
     * amount is an int, and this class checks neither its unit nor its sign.
     */
    private int amount;
    /**
     * orderType is a bare int code, and this class defines no constants for it.
     */
    private int orderType;
    private String chapter;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }
}

/*
 * Plain holder of an int id, the title, desc and coverUrl strings, and the actionType and
 * actionValue pair also found in MineBean; setters store values unchecked.
 */
package com.lzx.sdk.reader_business.entity;

public class MultiBlockBean {
    private int id;
    private String title;
    private String desc;
    private String coverUrl;
    /**
     * Reads 0 until set, like id; both are ints taken as given.
     */
    private int actionType;
    /**
     * Null until set; nothing ties it to actionType.
     */
    private String actionValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }
}

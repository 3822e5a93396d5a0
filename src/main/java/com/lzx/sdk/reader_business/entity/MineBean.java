/*
 * Plain holder of an int actionType and three strings, actionValue, title and icon, stored and
 * returned unchanged.
 */
package com.lzx.sdk.reader_business.entity;

public class MineBean {
    /**
     * Reads 0 until set; any int is stored, and nothing checks it against actionValue.
     */
    private int actionType;
    private String actionValue;
    private String title;
    private String icon;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

/*
 * Holds one title string that callers read and replace through a getter and setter.
 */
package com.lzx.sdk.reader_business.entity;

public class TextMatchBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

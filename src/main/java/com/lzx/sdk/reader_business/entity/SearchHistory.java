package com.lzx.sdk.reader_business.entity;

public class SearchHistory {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * One saved search term, whose boxed Long id stays null until set. The getters return the fields
 * unchanged.
 */
package com.lzx.sdk.reader_business.entity;

public class SearchHistory {
    private Long id;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

/*
 * Plain holder of two strings and three ints, with getters and setters that store and return
 * values unchanged.
 */
package com.lzx.sdk.reader_business.entity;

public class ClassifyBean {
    private String coverUrl;
    private String classifyName;
    /**
     * An int, not a boolean; any value is stored, and it reads 0 until set.
     */
    private int select;
    private int id;
    /**
     * Reads 0 until set; nothing checks it against id.
     */
    private int parentId;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}

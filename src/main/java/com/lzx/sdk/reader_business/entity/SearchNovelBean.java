/*
 * Mutable search result entry holding an author, cover, description and title, plus a long id and
 * a long cTime. Each field has a plain getter and setter.
 */
package com.lzx.sdk.reader_business.entity;

public class SearchNovelBean {
    private String author;
    private String coverUrl;
    private String desc;
    private String title;
    private long id;
    private long cTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The accessors are getcTime and setcTime with a lowercase c, matching the field name, so
     * callers must use that exact spelling.
     */
    public long getcTime() {
        return cTime;
    }

    public void setcTime(long cTime) {
        this.cTime = cTime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Plain holder of a long id and four strings: author, title, introduction and coverUrl. Setters
 * store values unchecked, so unset strings read null and an unset id reads 0.
 */
package com.lzx.sdk.reader_business.entity;

public class BookBannerBean {
    /**
     * A long, unlike the int ids of the other beans here.
     */
    private long id;
    private String author;
    private String title;
    private String introduction;
    private String coverUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}

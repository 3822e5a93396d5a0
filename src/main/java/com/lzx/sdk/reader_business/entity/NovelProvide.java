/*
 * Immutable five-field value: every field is set once in the constructor and there are no setters,
 * so a changed book needs a new instance.
 */
package com.lzx.sdk.reader_business.entity;

/**
 * A bookshelf novel as handed to the host app in getbookShelfData's JSON.
 */
public class NovelProvide {
    private long id;
    private String title;
    private String introduction;
    private String coverUrl;
    private String author;

    /**
     * Stores each argument exactly as given, with no null checks.
     */
    public NovelProvide(long id, String title, String introduction, String coverUrl, String author) {
        this.id = id;
        this.title = title;
        this.introduction = introduction;
        this.coverUrl = coverUrl;
        this.author = author;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAuthor() {
        return author;
    }
}

/*
 * Plain holder of one reading bookmark. It stores which novel, a title and text, the chapter
 * position, the first and end text indexes and a time. Each is read and written through a getter
 * and setter pair with no checks.
 */
package com.lzx.sdk.reader_business.entity.read_entity;

public class ReadBookMarkBean {
    /**
     * Boxed Long, so it stays null until set, while the int and long fields start at 0.
     */
    private Long id;
    private String novelId;
    private String title;
    private String content;
    /**
     * Nothing keeps endTextIndex at or after firstTextIndex; each setter stores whatever it is
     * given.
     */
    private int endTextIndex;
    private long time;
    private int chapterPosition;
    private int firstTextIndex;

    public int getChapterPosition() {
        return chapterPosition;
    }

    public void setChapterPosition(int chapterPosition) {
        this.chapterPosition = chapterPosition;
    }

    public int getFirstTextIndex() {
        return firstTextIndex;
    }

    public void setFirstTextIndex(int firstTextIndex) {
        this.firstTextIndex = firstTextIndex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getEndTextIndex() {
        return endTextIndex;
    }

    public void setEndTextIndex(int endTextIndex) {
        this.endTextIndex = endTextIndex;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

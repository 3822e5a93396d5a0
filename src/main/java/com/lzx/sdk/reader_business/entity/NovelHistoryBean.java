/*
 * Mutable record of one book in a reading history, holding a subset of Novel's fields through
 * plain getters and setters with no checks. It keeps two ids and two time values, and nothing here
 * derives one from another, so each must be filled separately.
 */
package com.lzx.sdk.reader_business.entity;

public class NovelHistoryBean {
    private String title;
    private String coverUrl;
    private String author;
    private String copyright;
    private int chapterCount;
    private String introduction;
    private String utime;
    private int novelType;
    private int status;
    /**
     * isFinish and status are int codes that are stored without range checks, and they read 0 when
     * unset.
     */
    private int isFinish;
    private long id;
    /**
     * novelId is an int here but a long in Novel. Copying a Novel id into it needs an explicit
     * cast, which drops the high bits of any id above Integer.MAX_VALUE.
     */
    private int novelId;
    /**
     * updateTime is a long while utime is a String. The two are independent fields, and setting
     * one leaves the other unchanged.
     */
    private long updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNovelId() {
        return novelId;
    }

    public void setNovelId(int novelId) {
        this.novelId = novelId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public int getNovelType() {
        return novelType;
    }

    public void setNovelType(int novelType) {
        this.novelType = novelType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
}

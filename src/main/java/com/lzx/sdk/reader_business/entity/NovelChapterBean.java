/*
 * Holds one chapter entry: its title text, an int free flag and an int id, each with a plain
 * getter and setter. The id is an int, unlike the long ids in Novel.
 */
package com.lzx.sdk.reader_business.entity;

public class NovelChapterBean {
    private String chapter;
    private int isFree;
    private int id;

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

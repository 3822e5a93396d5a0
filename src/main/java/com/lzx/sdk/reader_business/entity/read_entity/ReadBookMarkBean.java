package com.lzx.sdk.reader_business.entity.read_entity;

public class ReadBookMarkBean {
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
}

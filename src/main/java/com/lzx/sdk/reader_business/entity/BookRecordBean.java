/*
 * Plain holder of two ints, chapter and pagePos, and the bookId string. Nothing ties the fields
 * together or checks them, and each defaults to 0 or null.
 */
package com.lzx.sdk.reader_business.entity;

public class BookRecordBean {
    private int chapter;
    private int pagePos;
    private String bookId;

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}

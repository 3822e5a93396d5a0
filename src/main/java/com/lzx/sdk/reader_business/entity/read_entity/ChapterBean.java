/*
 * Mutable chapter record used both for server responses and for paging. It carries the chapter
 * text and metadata, plus paging state such as pagePos and a list of PageBean pages. The getters
 * and setters are plain and do no checks. The page list is transient, so it exists only after code
 * splits the chapter into pages and calls setPageList.
 */
package com.lzx.sdk.reader_business.entity.read_entity;

import java.util.LinkedList;

public class ChapterBean {
    private int pagePos;
    private int firstTextIndex;
    private int isFree;
    private boolean completeChapter;
    private int id;
    /**
     * content, text and chapterContent are three separate Strings. Nothing here keeps them in
     * step, so each reader must use the one its source filled.
     */
    private String content;
    private int chapterNo;
    private String chapter;
    private int price;
    private String text;
    /**
     * transient keeps this field out of Java serialization, and Gson skips transient fields by
     * default. A deserialized chapter therefore has null here until setPageList is called.
     */
    private transient LinkedList<PageBean> pageList;
    private int insertType;
    /**
     * novelId is a String while the chapter id is an int.
     */
    private String novelId;
    private String chapterContent;
    /**
     * select is a UI flag with no link to the other fields.
     */
    private boolean select;

    public int getPagePos() {
        return pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    public int getFirstTextIndex() {
        return firstTextIndex;
    }

    public void setFirstTextIndex(int firstTextIndex) {
        this.firstTextIndex = firstTextIndex;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public boolean isCompleteChapter() {
        return completeChapter;
    }

    public void setCompleteChapter(boolean completeChapter) {
        this.completeChapter = completeChapter;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(int chapterNo) {
        this.chapterNo = chapterNo;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public LinkedList<PageBean> getPageList() {
        return pageList;
    }

    public void setPageList(LinkedList<PageBean> pageList) {
        this.pageList = pageList;
    }

    public int getInsertType() {
        return insertType;
    }

    public void setInsertType(int insertType) {
        this.insertType = insertType;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getChapterContent() {
        return chapterContent;
    }

    public void setChapterContent(String chapterContent) {
        this.chapterContent = chapterContent;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

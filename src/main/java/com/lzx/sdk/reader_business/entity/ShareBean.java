/*
 * Serializable bundle of Strings that describes a shared chapter and book, with plain getters and
 * setters and no checks.
 */
package com.lzx.sdk.reader_business.entity;

import java.io.Serializable;

/**
 * The class declares no serialVersionUID, so Java derives one from the class shape. Adding,
 * removing or renaming a field changes that value and stops earlier serialized instances from
 * being read.
 */
public class ShareBean implements Serializable {
    /**
     * chapterId and novelId are Strings here, while other beans hold such ids as int or long, so
     * values passed in need conversion.
     */
    private String chapterId;
    private String novelId;
    private String novelName;
    private String desc;
    private String coverUrl;
    private String sign;
    private String uid;
    private String chapterName;

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getNovelName() {
        return novelName;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}

/*
 * Mutable data holder for one book, or for one ad slot in a mixed list of books and ads. Every
 * field has a plain getter and setter that store and return the value unchanged, with no
 * validation and no derived values, so an instance holds exactly what a deserializer or caller put
 * in. It implements MultiItemEntity, so a multi-type list adapter can ask getItemType which layout
 * a row uses, and that answer comes straight from dataType. Instances share no state, and the
 * AdRenderConfig in renderConfig is held by reference rather than copied.
 */
package com.lzx.sdk.reader_business.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzx.ad_zoom.terms.AdRenderConfig;

public class Novel implements MultiItemEntity {
    /**
     * The class keeps two separate long ids, id and novelId. Nothing here copies one into the
     * other, so a lookup must read whichever one its source filled.
     */
    private long id;
    /**
     * This selection flag has no link to any other field, and its getter is getChecked rather than
     * isChecked, as with the other boolean getters here.
     */
    private boolean checked;
    private boolean isRecommend;
    private boolean inBookshelf;
    /**
     * status, type, novelType, paymentType, editorType and dataType are bare int codes. This class
     * defines no constants or checks for them, so any int is stored and an unset one reads 0.
     */
    private int status;
    /**
     * The value is stored as given, with no bounds or range check.
     */
    private int readProgress;
    private long readTime;
    private long novelId;
    private String coverUrl;
    private String title;
    private String author;
    private int chapterCount;
    private String desc;
    private int type;
    private String classifyName;
    private int totalPrice;
    private String copyright;
    private String introduction;
    private String utime;
    private int novelType;
    /**
     * isFinish and isFree are ints rather than booleans, so callers compare them against numbers,
     * and an unset value reads 0.
     */
    private int isFinish;
    private int paymentType;
    private boolean autoPurchase;
    private int isFree;
    private int thirdNovelClassifyId;
    /**
     * This is the only boxed number in the class, so it stays null until set and can tell an
     * absent value from 0. Unboxing it into an int while it is null throws NullPointerException.
     */
    private Integer collectStatus;
    private String thirdLevelClassify;
    /**
     * Word count and score are kept as Strings, so any number formatting comes from the source,
     * and arithmetic on them needs parsing first.
     */
    private String textCount;
    private int editorType;
    private String editorComment;
    private String editorImage;
    private String theLatestChapterName;
    private String score;
    private String copyrightNotice;
    private String theFirstChapterName;
    /**
     * This chapter id is a String, while NovelChapterBean and ChapterBean hold chapter ids as int,
     * so passing it between them needs conversion.
     */
    private String theFirstChapterId;
    /**
     * This is the source of getItemType. It defaults to 0, which is neither value the item-type
     * comment lists, so a row must have it set before an adapter asks for its type.
     */
    private int dataType;
    /**
     * These are the ad rendering settings for rows that are ads, and the field is null until set.
     */
    private AdRenderConfig renderConfig;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public boolean getInBookshelf() {
        return inBookshelf;
    }

    public void setInBookshelf(boolean inBookshelf) {
        this.inBookshelf = inBookshelf;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReadProgress() {
        return readProgress;
    }

    public void setReadProgress(int readProgress) {
        this.readProgress = readProgress;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public long getNovelId() {
        return novelId;
    }

    public void setNovelId(long novelId) {
        this.novelId = novelId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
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

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public boolean getAutoPurchase() {
        return autoPurchase;
    }

    public void setAutoPurchase(boolean autoPurchase) {
        this.autoPurchase = autoPurchase;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getThirdNovelClassifyId() {
        return thirdNovelClassifyId;
    }

    public void setThirdNovelClassifyId(int thirdNovelClassifyId) {
        this.thirdNovelClassifyId = thirdNovelClassifyId;
    }

    public Integer getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(Integer collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getThirdLevelClassify() {
        return thirdLevelClassify;
    }

    public void setThirdLevelClassify(String thirdLevelClassify) {
        this.thirdLevelClassify = thirdLevelClassify;
    }

    public String getTextCount() {
        return textCount;
    }

    public void setTextCount(String textCount) {
        this.textCount = textCount;
    }

    public int getEditorType() {
        return editorType;
    }

    public void setEditorType(int editorType) {
        this.editorType = editorType;
    }

    public String getEditorComment() {
        return editorComment;
    }

    public void setEditorComment(String editorComment) {
        this.editorComment = editorComment;
    }

    public String getEditorImage() {
        return editorImage;
    }

    public void setEditorImage(String editorImage) {
        this.editorImage = editorImage;
    }

    public String getTheLatestChapterName() {
        return theLatestChapterName;
    }

    public void setTheLatestChapterName(String theLatestChapterName) {
        this.theLatestChapterName = theLatestChapterName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCopyrightNotice() {
        return copyrightNotice;
    }

    public void setCopyrightNotice(String copyrightNotice) {
        this.copyrightNotice = copyrightNotice;
    }

    public String getTheFirstChapterName() {
        return theFirstChapterName;
    }

    public void setTheFirstChapterName(String theFirstChapterName) {
        this.theFirstChapterName = theFirstChapterName;
    }

    public String getTheFirstChapterId() {
        return theFirstChapterId;
    }

    public void setTheFirstChapterId(String theFirstChapterId) {
        this.theFirstChapterId = theFirstChapterId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public AdRenderConfig getRenderConfig() {
        return renderConfig;
    }

    public void setRenderConfig(AdRenderConfig renderConfig) {
        this.renderConfig = renderConfig;
    }

    /**
     * The list item type is the data type: 1 a novel, 2 an ad.
     */
    @Override
    public int getItemType() {
        // The method reads dataType each time, so a later setDataType changes the reported type
        // from then on.
        return dataType;
    }
}

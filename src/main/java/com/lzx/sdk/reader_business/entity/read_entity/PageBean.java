/*
 * Mutable state for one page in the reader's list. It holds the page text and text indexes and the
 * chapter position, and for ad or placeholder pages it also holds ad config, load state and the
 * view that hosts the ad. It implements MultiItemEntity, and itemType decides which layout a
 * multi-type adapter uses. Two accessor pairs, getItemType/setItemType and
 * getItemTYpe/setItemTYpe, read and write that same field. adStatus starts at EXPECTING and
 * preloadType at 1, while every other field keeps the Java default until set.
 */
package com.lzx.sdk.reader_business.entity.read_entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzx.ad_zoom.terms.AdServerConfig;
import android.widget.FrameLayout;
import com.lzx.sdk.reader_business.entity.Novel;

public class PageBean implements MultiItemEntity {
    private int price;
    private int pageNo;
    /**
     * The Novel is held by reference, not copied, so changes to it show through this page.
     */
    private Novel novel;
    /**
     * firstTextIndex, endTextIndex and subTextIndex are int positions stored without range checks,
     * and nothing here keeps them in order.
     */
    private int firstTextIndex;
    private int endTextIndex;
    private AdServerConfig adServerConfig;
    /**
     * For a placeholder (type 5): 0 loads the chapter before, 1 the chapter after, 2 the novel.
     */
    private int preloadType = 1;
    private int chapterNo;
    /**
     * preloadState is an int and preloadErrorCode a String, and this class defines no values for
     * either.
     */
    private int preloadState;
    private int itemType;
    private boolean visibleChapterEndAd;
    private int totalPage;
    private String title;
    private boolean chapterEnd;
    private String preloadErrorCode;
    /**
     * This field holds a live Android view rather than data. The page keeps that FrameLayout
     * reachable for as long as the page itself is referenced, and it shares the view with whoever
     * set it.
     */
    private FrameLayout adContainer;
    private String firstLineContent;
    private String content;
    /**
     * Starts at EXPECTING, the first of the four AdStatus constants, without any setter call.
     */
    private AdStatus adStatus = AdStatus.EXPECTING;
    private boolean chapterStart;
    private int subTextIndex;

    /**
     * Alias of getItemType whose name differs only in one capital letter. Both read itemType, so
     * either spelling sees writes made through the other.
     */
    public int getItemTYpe() {
        return itemType;
    }

    public void setItemTYpe(int itemTYpe) {
        this.itemType = itemTYpe;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public Novel getNovel() {
        return novel;
    }

    public void setNovel(Novel novel) {
        this.novel = novel;
    }

    public int getFirstTextIndex() {
        return firstTextIndex;
    }

    public void setFirstTextIndex(int firstTextIndex) {
        this.firstTextIndex = firstTextIndex;
    }

    public int getEndTextIndex() {
        return endTextIndex;
    }

    public void setEndTextIndex(int endTextIndex) {
        this.endTextIndex = endTextIndex;
    }

    public AdServerConfig getAdServerConfig() {
        return adServerConfig;
    }

    public void setAdServerConfig(AdServerConfig adServerConfig) {
        this.adServerConfig = adServerConfig;
    }

    public int getPreloadType() {
        return preloadType;
    }

    public void setPreloadType(int preloadType) {
        this.preloadType = preloadType;
    }

    public int getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(int chapterNo) {
        this.chapterNo = chapterNo;
    }

    public int getPreloadState() {
        return preloadState;
    }

    public void setPreloadState(int preloadState) {
        this.preloadState = preloadState;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isVisibleChapterEndAd() {
        return visibleChapterEndAd;
    }

    public void setVisibleChapterEndAd(boolean visibleChapterEndAd) {
        this.visibleChapterEndAd = visibleChapterEndAd;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChapterEnd() {
        return chapterEnd;
    }

    public void setChapterEnd(boolean chapterEnd) {
        this.chapterEnd = chapterEnd;
    }

    public String getPreloadErrorCode() {
        return preloadErrorCode;
    }

    public void setPreloadErrorCode(String preloadErrorCode) {
        this.preloadErrorCode = preloadErrorCode;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(FrameLayout adContainer) {
        this.adContainer = adContainer;
    }

    public String getFirstLineContent() {
        return firstLineContent;
    }

    public void setFirstLineContent(String firstLineContent) {
        this.firstLineContent = firstLineContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AdStatus getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(AdStatus adStatus) {
        this.adStatus = adStatus;
    }

    public boolean isChapterStart() {
        return chapterStart;
    }

    public void setChapterStart(boolean chapterStart) {
        this.chapterStart = chapterStart;
    }

    public int getSubTextIndex() {
        return subTextIndex;
    }

    public void setSubTextIndex(int subTextIndex) {
        this.subTextIndex = subTextIndex;
    }

    /**
     * The constants are declared in the order EXPECTING, LOADING, SUCCESS, FAILED, so any code
     * that relies on ordinal() or compares constants by position depends on that order.
     */
    public enum AdStatus {
        EXPECTING, LOADING, SUCCESS, FAILED
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}

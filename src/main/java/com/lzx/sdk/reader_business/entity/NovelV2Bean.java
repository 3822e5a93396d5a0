/*
 * A slimmer mutable book entry for a mixed list of books and ads, with plain getters and setters.
 * Like Novel, it implements MultiItemEntity and returns dataType as its item type. Its ad field,
 * however, is named adRenderConfig rather than renderConfig.
 */
package com.lzx.sdk.reader_business.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import com.chad.library.adapter.base.entity.MultiItemEntity;
public class NovelV2Bean implements MultiItemEntity {
    /**
     * The id is a boxed Long, so it is null until set, and unboxing it into a long while it is
     * unset throws NullPointerException.
     */
    private Long id;
    private String author;
    private String coverUrl;
    private String introduction;
    private String title;
    /**
     * Defaults to 0, which matches neither type listed at getItemType, so a row needs it set
     * before the adapter reads its type.
     */
    private int dataType;
    private AdRenderConfig adRenderConfig;
    private String classifyName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public AdRenderConfig getAdRenderConfig() {
        return adRenderConfig;
    }

    public void setAdRenderConfig(AdRenderConfig adRenderConfig) {
        this.adRenderConfig = adRenderConfig;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    /**
     * The list item type is the data type: 1 a novel, 2 an ad.
     */
    @Override
    public int getItemType() {
        // There is no separate item-type field, so this reads dataType on every call.
        return dataType;
    }
}

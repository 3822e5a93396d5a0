/*
 * Mutable block of a topic page, holding a title, type codes, an optional ad config and two item
 * lists, and shown as one row of a multi-type list. It satisfies MultiItemEntity through its own
 * itemType field, which is set independently of type and template.
 */
package com.lzx.sdk.reader_business.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import java.util.List;

public class TopicBlock implements MultiItemEntity {
    private int rankTypeResId;
    private Long id;
    /**
     * defaultBlock and more are boxed Integers, so they read null until set, and unboxing either
     * of them while it is null throws NullPointerException.
     */
    private Integer defaultBlock;
    private String title;
    private int type;
    private AdRenderConfig renderConfig;
    private int template;
    private int itemType;
    private List<Novel> topicItemList;
    private Integer more;
    private List<MultiBlockBean> multiFunctionItemList;

    public int getRankTypeResId() {
        return rankTypeResId;
    }

    public void setRankTypeResId(int rankTypeResId) {
        this.rankTypeResId = rankTypeResId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDefaultBlock() {
        return defaultBlock;
    }

    public void setDefaultBlock(Integer defaultBlock) {
        this.defaultBlock = defaultBlock;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdRenderConfig getRenderConfig() {
        return renderConfig;
    }

    public void setRenderConfig(AdRenderConfig renderConfig) {
        this.renderConfig = renderConfig;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through either reference
     * show in both. The list is null until set, and the same holds for the other list.
     */
    public List<Novel> getTopicItemList() {
        return topicItemList;
    }

    public void setTopicItemList(List<Novel> topicItemList) {
        this.topicItemList = topicItemList;
    }

    public Integer getMore() {
        return more;
    }

    public void setMore(Integer more) {
        this.more = more;
    }

    public List<MultiBlockBean> getMultiFunctionItemList() {
        return multiFunctionItemList;
    }

    public void setMultiFunctionItemList(List<MultiBlockBean> multiFunctionItemList) {
        this.multiFunctionItemList = multiFunctionItemList;
    }
}

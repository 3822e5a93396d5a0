/*
 * Plain holder for one banner: dataType and actionType are ints, actionUrl and imgUrl strings,
 * renderConfig an AdRenderConfig. Setters store what they are given with no checks, so unset ints
 * read 0 and unset references read null.
 */
package com.lzx.sdk.reader_business.entity;

import com.lzx.ad_zoom.terms.AdRenderConfig;

public class BannerBean {
    private int dataType;
    private int actionType;
    private String actionUrl;
    private String imgUrl;
    /**
     * Kept as the object itself; the getter hands back that same reference.
     */
    private AdRenderConfig renderConfig;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public AdRenderConfig getRenderConfig() {
        return renderConfig;
    }

    public void setRenderConfig(AdRenderConfig renderConfig) {
        this.renderConfig = renderConfig;
    }
}

package com.lzx.ad_zoom.terms;

import java.util.List;

/**
 * Stand-in for the ad library com.lzx.ad_zoom (an ad service, not served by any registry). It shows
 * no ad: every render reports an AdException to its listener.
 */
public class AdServerConfig {
    private AdPrduct adPrduct;
    private AdPrduct priorityAdPrduct;
    private List<DirectAdBean> direct;
    private int interval;
    private String showIndexs;
    private int advertisingId;
    private int status;

    public AdPrduct getAdPrduct() {
        return adPrduct;
    }

    public AdPrduct getPriorityAdPrduct() {
        return priorityAdPrduct;
    }

    public List<DirectAdBean> getDirect() {
        return direct;
    }

    public int getInterval() {
        return interval;
    }

    public String getShowIndexs() {
        return showIndexs;
    }

    public int getAdvertisingId() {
        return advertisingId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * True when showIndexs is a comma-separated list of whole numbers.
     */
    public boolean verifyIndex() {
        return showIndexs != null && showIndexs.matches("\\d+(,\\d+)*");
    }
}

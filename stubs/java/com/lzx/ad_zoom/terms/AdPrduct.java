package com.lzx.ad_zoom.terms;

/**
 * Stand-in for the ad library com.lzx.ad_zoom (an ad service, not served by any registry). It shows
 * no ad: every render reports an AdException to its listener.
 */
public enum AdPrduct {
    DIRECT, TT, GDT
}

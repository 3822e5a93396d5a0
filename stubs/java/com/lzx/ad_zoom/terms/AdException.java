package com.lzx.ad_zoom.terms;

/**
 * Stand-in for the ad library com.lzx.ad_zoom (an ad service, not served by any registry). It shows
 * no ad: every render reports an AdException to its listener.
 */
public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}

package com.lzx.sdk.reader_business.http.common;

/**
 * Handed to the ad library at start; the ad stand-in calls nothing on it.
 */
public class AdZoomCallback {
}

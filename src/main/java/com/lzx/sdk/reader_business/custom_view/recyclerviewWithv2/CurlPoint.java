/*
 * A mutable pair of float coordinates, public so geometry code can read and write x and y
 * directly.
 */
package com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2;

/**
 * A point of the page-curl geometry.
 */
public class CurlPoint {
    public float x;
    public float y;

    public CurlPoint() {
    }

    public CurlPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

/*
 * Plain holder of a long id, a long time and an int showCount, all 0 until set; the getters return
 * them unchanged.
 */
package com.lzx.sdk.reader_business.entity;

public class FloatScreenConfigDb {
    private long id;
    private long time;
    private int showCount;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}

/*
 * Mutable region node holding a level, an id, a parent id and a name, each with a plain getter and
 * setter.
 */
package com.lzx.sdk.reader_business.entity;

public class RegionBean {
    private int level;
    private long id;
    private long parentId;
    /**
     * This nested region has the same type, so regions can form a chain that ends where this field
     * is null. parentId is a separate number and is not kept in step with it.
     */
    private RegionBean region;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public RegionBean getRegion() {
        return region;
    }

    public void setRegion(RegionBean region) {
        this.region = region;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}

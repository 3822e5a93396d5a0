package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the quick adapter library's item of a multi-type list.
 */
public interface MultiItemEntity {
    int getItemType();
}

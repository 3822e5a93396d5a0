/*
 * Second-version reply whose data object holds a column's three lists; Gson fills ColumData from
 * the reply's nested object by matching the field names menus, banners and blocks.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.entity.BannerBean;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.entity.TopicBlock;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

import java.util.List;

/**
 * One bookstore column: its menu entries, its banners and its blocks.
 */
public class ColumDataRes extends ResponseFormatV2 {
    private ColumData data;

    public ColumData getData() {
        return data;
    }

    /**
     * Any of the three lists absent from the reply is left null, not empty, so check before
     * iterating.
     */
    public static class ColumData {
        private List<MultiBlockBean> menus;
        private List<BannerBean> banners;
        private List<TopicBlock> blocks;

        public List<MultiBlockBean> getMenus() {
            return menus;
        }

        public List<BannerBean> getBanners() {
            return banners;
        }

        public List<TopicBlock> getBlocks() {
            return blocks;
        }
    }
}

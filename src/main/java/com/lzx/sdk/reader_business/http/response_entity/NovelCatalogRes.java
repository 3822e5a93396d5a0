/*
 * Second-version reply whose data object wraps the chapter list under novelChapterList.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.entity.NovelChapterBean;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

import java.util.List;

/**
 * A novel's chapter directory.
 */
public class NovelCatalogRes extends ResponseFormatV2 {
    private Directory data;

    public Directory getData() {
        return data;
    }

    /**
     * Gson fills novelChapterList only from a key of that exact name; when the key is absent the
     * list is null.
     */
    public static class Directory {
        private List<NovelChapterBean> novelChapterList;

        public List<NovelChapterBean> getNovelChapterList() {
            return novelChapterList;
        }
    }
}

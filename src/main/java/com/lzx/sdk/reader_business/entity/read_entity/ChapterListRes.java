/*
 * Response type that adds a data field to ResponseFormatV2. Callers reach the chapters through
 * getData().getNovelChapterList(), so they must check both levels for null.
 */
package com.lzx.sdk.reader_business.entity.read_entity;

import com.lzx.sdk.reader_business.entity.read_entity.ChapterBean;
import java.util.List;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class ChapterListRes extends ResponseFormatV2 {
    private ChapterListBean data;

    public ChapterListBean getData() {
        return data;
    }

    public void setData(ChapterListBean data) {
        this.data = data;
    }

    /**
     * This is a static nested class, so it can be created without an outer ChapterListRes. Its
     * list is null until set.
     */
    public static class ChapterListBean {
        private List<ChapterBean> novelChapterList;

        public List<ChapterBean> getNovelChapterList() {
            return novelChapterList;
        }

        public void setNovelChapterList(List<ChapterBean> novelChapterList) {
            this.novelChapterList = novelChapterList;
        }
    }
}

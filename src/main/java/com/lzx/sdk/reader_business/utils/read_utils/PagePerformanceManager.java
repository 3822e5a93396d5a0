package com.lzx.sdk.reader_business.utils.read_utils;

import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.sdk.reader_business.entity.read_entity.ChapterBean;

// UNWRITTEN
public class PagePerformanceManager {
    public interface PagePerformanceListener {
        void onPageCutComplete(ChapterBean chapterBean);
    }

    public void onDestory() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void reqSingleChapterPageList(ChapterBean arg0, AdServerConfig arg1, AdServerConfig arg2) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setPageParam(int arg0, int arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setPagePerformanceListener(PagePerformanceListener arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void setTextParam(float arg0, float arg1, float arg2) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

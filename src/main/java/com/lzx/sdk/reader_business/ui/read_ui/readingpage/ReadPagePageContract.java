/*
 * Contract between the reading page and its presenter: the presenter loads the novel, its chapter
 * list and chapter text, buys chapters singly or in batches, and fetches ad settings. The view
 * receives each result through its own callback, including one for each ad position.
 */
package com.lzx.sdk.reader_business.ui.read_ui.readingpage;

import com.lzx.sdk.reader_business.ui.mvp.BaseView;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.sdk.reader_business.entity.read_entity.ChapterBean;
import java.util.List;
import com.lzx.sdk.reader_business.entity.Novel;

public interface ReadPagePageContract {
    interface Presenter {
        void requestNovelInfo(String novelId, String uid);

        void reqChapterList(String novelId, String uid);

        void reqChapterDetail(int chapterPos, String uid, int insertTYpe, int pagePos, int textIndex);

        void reqBuy(ChapterBean chapterBean, String uid, int payType, int insertTYpe);

        void reqBuyBatch(ChapterBean chapterBean, String uid, int num, String price);

        void reqAdConfig();

        /**
         * refreshChapterList carries no data, so the view reads the loaded chapters back through
         * this method.
         */
        List<ChapterBean> getChapterList();

        void release();
    }

    interface View extends BaseView {
        void onNovelFailed(String errorNo, String errorMsg);

        void refreshNovelInfo(Novel novel);

        void refreshChapterList();

        void refreshChapterContent(ChapterBean chapterBean);

        void buyChapterSuccess();

        void onChapterFailed(ChapterBean chapter, String errorNo);

        void onChapterAdOpen(AdServerConfig adServerConfig);

        void onChapterIntervalAdOpen(AdServerConfig serverConfig);

        void onPageAdOpen(AdServerConfig adServerConfig);

        void onFullPageAdOpen(AdServerConfig fullPageAdConfig);

        void onPageEndAdOpen(AdServerConfig endAdConfig);

        void onFootAdOpen(AdServerConfig endAdConfig);

        /**
         * Asked of the view, so the presenter can read the page's auto-purchase setting.
         */
        boolean getAutoPurchaseState();
    }
}

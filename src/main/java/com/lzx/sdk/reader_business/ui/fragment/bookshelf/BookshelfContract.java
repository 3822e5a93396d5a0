/*
 * Pairs the bookshelf screen and its presenter: the presenter loads the shelf, banner,
 * recommendations and ad config, and hands each result to the matching view method;
 * onDeleteComplete follows deleteBooks.
 */
package com.lzx.sdk.reader_business.ui.fragment.bookshelf;

import com.lzx.sdk.reader_business.ui.mvp.BaseView;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.sdk.reader_business.entity.BookBannerBean;
import java.util.List;
import com.lzx.sdk.reader_business.entity.Novel;

public interface BookshelfContract {
    interface View extends BaseView {
        void refreshView(List<Novel> novels);

        void refreshRecommend(List<BookBannerBean> beanList);

        void showBanner(List<BookBannerBean> beansList);

        void showAd(AdServerConfig adConfigBean);

        void onDeleteComplete();
    }

    interface Presenter {
        void queryBookShelf();

        /**
         * Reads only the local store, without asking the server.
         */
        void queryLocalBookShelf();

        void deleteBooks(List<Novel> novels);

        void reqBanner();

        void reqRecommendBook();

        void loadADConfig();
    }
}

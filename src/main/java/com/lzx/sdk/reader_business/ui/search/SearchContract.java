/*
 * Declares the two sides of the search page: a presenter that loads search data, keeps the local
 * search history and loads ad settings, and a view that gets each result tagged with a type code,
 * an empty-or-error signal, or an ad config.
 */
package com.lzx.sdk.reader_business.ui.search;

import com.lzx.sdk.reader_business.ui.mvp.BaseView;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.sdk.reader_business.entity.SearchHistory;

public interface SearchContract {
    interface Presenter {
        void reqSearchResult(String text);

        void reqTextMatch(String text);

        void reqHistoryData();

        void reqHotSearch();

        void reqRecommend();

        void changeRecommend();

        void saveHistoryData(SearchHistory searchHistory);

        void deleteHistoryData();

        void loadADConfig();
    }

    interface View extends BaseView {
        void refreshView(Object data, int type);

        void noDataOrError();

        void showAd(AdServerConfig adConfigBean);
    }
}

/*
 * Pairs the catalogue page with its presenter: the presenter fetches a novel's chapters by id and
 * uid and hands the list to refreshView.
 */
package com.lzx.sdk.reader_business.ui.cataloglistact;

import com.lzx.sdk.reader_business.ui.mvp.BaseView;
import java.util.List;
import com.lzx.sdk.reader_business.entity.NovelChapterBean;

public interface CatalogListActContract {
    interface View extends BaseView {
        void refreshView(List<NovelChapterBean> list);
    }

    interface Presenter {
        void requestNovelInfo(String novelId, String uid);
    }
}

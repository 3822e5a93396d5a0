/*
 * Pairs the home columns screen and its presenter: the presenter requests the columns and the
 * region data, and the view receives the columns through refresh.
 */
package com.lzx.sdk.reader_business.ui.fragment.homeblocks;

import com.lzx.sdk.reader_business.ui.mvp.BaseView;
import com.lzx.sdk.reader_business.entity.HomeColumBean;
import java.util.List;

public interface HomeColumContract {
    interface Presenter {
        void requestHomeColums();

        void requestRegionData();
    }

    interface View extends BaseView {
        void refresh(List<HomeColumBean> data);
    }
}

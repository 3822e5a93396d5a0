/*
 * Pairs the mine tab's view and presenter: the menu request answers through refreshMenu, the ad
 * through showAd, and the user check through refreshView.
 */
package com.lzx.sdk.reader_business.ui.fragment.mine;

import com.lzx.sdk.reader_business.ui.mvp.BaseView;
import com.lzx.ad_zoom.terms.AdServerConfig;
import java.util.List;
import com.lzx.sdk.reader_business.entity.MineBean;
import com.lzx.sdk.reader_business.entity.UserInfo;

public interface MineContract {
    interface View extends BaseView {
        void refreshView(UserInfo userInfo);

        void refreshMenu(List<MineBean> lzxMineBeans);

        void showAd(AdServerConfig adConfigBean);
    }

    interface Presenter {
        void reqMineMenu();

        void loadAd();

        void checkUserPremission(Class<?> target);
    }
}

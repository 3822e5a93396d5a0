/*
 * Pairs one home column page with its presenter. Each presenter request takes the column id, and
 * the results come back through the view: menu entries, topic blocks, a banner list with a flag,
 * and ad configs for the banner and flow slots, each with its ad space position.
 */
package com.lzx.sdk.reader_business.ui.fragment.homeblocks.columitem;

import com.lzx.sdk.reader_business.ui.mvp.BaseView;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdSpacePosition;
import com.lzx.sdk.reader_business.entity.BannerBean;
import java.util.List;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.entity.TopicBlock;

public interface ColumItemContract {
    interface View extends BaseView {
        void showMenu(List<MultiBlockBean> multiBlockBeanList);

        void showBlock(List<TopicBlock> topicBlocks);

        void onShowData();

        void showBanner(List<BannerBean> list, boolean isHavedData);

        void onBannerAdOpen(AdServerConfig config, AdSpacePosition position);

        void onFlowAdOpen(AdServerConfig config, AdSpacePosition position);
    }

    interface Presenter {
        void requestColum(int columId);

        void requestBannerAd(int columId);

        void requestFlowAd(int columId);
    }
}

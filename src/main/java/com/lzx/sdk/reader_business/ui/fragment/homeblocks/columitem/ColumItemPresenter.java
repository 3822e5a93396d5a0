/*
 * Fetches one column's page data and hands it to the view in a fixed order: onShowData, then the
 * menu if it has entries, then the banners with a flag saying whether there are any, then the
 * blocks after each is tagged with the item type the adapter draws. The two ad methods are
 * separate requests, each for its own ad space, and each result reaches the view through its own
 * callback. Every callback first checks canInvokingAct, so a reply that arrives after detachView
 * touches no view.
 */
package com.lzx.sdk.reader_business.ui.fragment.homeblocks.columitem;

import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdSpacePosition;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.advert.skill.AdConfigCallBack;
import com.lzx.sdk.reader_business.advert.skill.AdConfigRequester;
import com.lzx.sdk.reader_business.entity.BannerBean;
import com.lzx.sdk.reader_business.entity.TopicBlock;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.ColumDataRes;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads a bookstore column: its menu, banners and blocks, and the ads of its banner and blocks.
 */
public class ColumItemPresenter extends BasePresenterImpl<ColumItemContract.View> implements ColumItemContract.Presenter {
    /**
     * The block templates the column's adapter has a layout for; any other block shows the empty
     * default item (-255).
     */
    static final List<Integer> DRAWN_TEMPLATES = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
            10002, 10003, 10004, 10005, 10006, 10007, 10008, 19999);

    @Override
    public void requestColum(int columId) {
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_homepage1, new RequestFormatV2().formatGet("columnId", columId), new ZXHttpResponseV2<ColumDataRes>() {
            @Override
            public void onSuccess(ColumDataRes res) {
                // A reply without data shows nothing, not even onShowData, so the page keeps
                // whatever state it had before.
                if (!canInvokingAct || res.getData() == null) {
                    return;
                }
                ColumDataRes.ColumData data = res.getData();
                mView.onShowData();
                if (data.getMenus() != null && data.getMenus().size() > 0) {
                    mView.showMenu(data.getMenus());
                }
                // A null banner list becomes an empty one, so showBanner is always called once
                // data arrived; for example 0 banners gives the flag false.
                List<BannerBean> banners = data.getBanners() == null ? new ArrayList<BannerBean>() : data.getBanners();
                mView.showBanner(banners, banners.size() > 0);
                List<TopicBlock> blocks = data.getBlocks() == null ? new ArrayList<TopicBlock>() : data.getBlocks();
                for (TopicBlock block : blocks) {
                    // A template in DRAWN_TEMPLATES becomes the item type as it is, for example
                    // 10003 gives 10003; a template not in the list, such as 11, gets -255, the
                    // empty default item.
                    block.setItemType(DRAWN_TEMPLATES.contains(block.getTemplate()) ? block.getTemplate() : -255);
                    // Set on every block whatever its template, not only on rank blocks.
                    block.setRankTypeResId(R.id.rb_item_type_rank_featured);
                }
                mView.showBlock(blocks);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // The failure is passed on twice, as a message and as true to the error-view
                // handler, and both calls are skipped once the view is detached.
                if (canInvokingAct) {
                    mView.handlerHttpError(errorCode, message);
                    mView.onErrorHandlerView(true);
                }
            }
        });
    }

    @Override
    public void requestBannerAd(int columId) {
        // Only onOpenAd is handled here, so the view hears about the bookstore banner space only
        // when the requester reports an ad to open.
        AdConfigRequester.obtainRequester().requestAdConfig(AdSpacePosition.BANNER_BOOKSTORE, new AdConfigCallBack() {
            @Override
            public void onOpenAd(AdServerConfig config) {
                if (canInvokingAct) {
                    mView.onBannerAdOpen(config, AdSpacePosition.BANNER_BOOKSTORE);
                }
            }
        });
    }

    @Override
    public void requestFlowAd(int columId) {
        // Same pattern as the banner, for the bookstore flow space, answered through onFlowAdOpen.
        AdConfigRequester.obtainRequester().requestAdConfig(AdSpacePosition.FLOW_BOOKSTORE, new AdConfigCallBack() {
            @Override
            public void onOpenAd(AdServerConfig config) {
                if (canInvokingAct) {
                    mView.onFlowAdOpen(config, AdSpacePosition.FLOW_BOOKSTORE);
                }
            }
        });
    }
}

/*
 * Runs the network requests for the home column screen and hands results to its view.
 * requestHomeColums refreshes the novel action config, then fetches the column list. It calls
 * refresh on a non-empty result, and the error handlers on failure. View calls are made only while
 * canInvokingAct is true. requestRegionData fetches the region list only when the local region
 * store asks for a refresh, and saves it without touching the view.
 */
package com.lzx.sdk.reader_business.ui.fragment.homeblocks;

import com.lzx.sdk.reader_business.entity.RegionBean;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponse;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.HomeColumRes;
import com.lzx.sdk.reader_business.http.response_entity.RegionBeanRes;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.lzx.sdk.reader_business.utils.NovelActionUtils;
import com.lzx.sdk.reader_business.utils.dbUtils.RegionDbUtils;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.List;

public class HomeColumPresenter extends BasePresenterImpl<HomeColumContract.View> implements HomeColumContract.Presenter {
    @Override
    public void requestHomeColums() {
        NovelActionUtils.refreshNovelActionConfig(1);
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_homepage1_colums, new RequestFormatV2().formatGet(null), new ZXHttpResponseV2<HomeColumRes>() {

            @Override
            public void onSuccess(HomeColumRes homeColumRes) {
                // If the result is empty, nothing is called, so the screen keeps whatever it
                // showed before.
                if (canInvokingAct) {
                    if (homeColumRes.getData() != null && homeColumRes.getData().size() > 0) {
                        mView.refresh(homeColumRes.getData());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (canInvokingAct) {
                    mView.handlerHttpError(errorCode, errorMessage);
                    mView.onErrorHandlerView(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void requestRegionData() {
        final RegionDbUtils regionDbUtils = RegionDbUtils.getsInstance();
        // Returns early when the stored regions are still current, so the network is not used.
        if (!regionDbUtils.needRefreshRegions()) {
            return;
        }
        RequestFormat requestFormat = new RequestFormat();
        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_queryRegion, requestFormat.formatGet("parentId", "999999"), new ZXHttpResponse<RegionBeanRes>(){
            @Override
            public void onSuccess(RegionBeanRes regionBeanRes) {
                List<RegionBean> list = regionBeanRes.getData();
                // Only a non-empty list replaces the stored regions. An empty or missing list
                // keeps the old data.
                if (list!=null&&list.size()>0){
                    regionDbUtils.save(list);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }


}

/*
 * Requests ad configurations for one or more ad spaces with a single GET and routes the answer to
 * a callback. Both requestAdConfig forms funnel into requestAdConfigBatch. The AdConfigCallBack
 * form wraps itself into an IAdConfigCallBack that drops failures, and that form wraps itself into
 * a batch callback that keeps only the first configuration. A successful reply with no data is
 * turned into a failure, so a batch onOpenAd is only called with a non-empty list.
 */
package com.lzx.sdk.reader_business.advert.skill;

import android.text.TextUtils;

import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdSpacePosition;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the server for the ad configuration of ad spaces. Only spaces that have ads open come back;
 * when none does, the server answers with an error and an AdConfigCallBack hears nothing, so its
 * page goes on without an ad.
 */
public class AdConfigRequester {
    /**
     * onFailed gets either the server's error or, for a reply without configurations, the reply's
     * own code with "no ad config".
     */
    public interface IAdConfigBatchCallBack {
        void onFailed(String errorCode, String message);

        void onOpenAd(List<AdServerConfig> configList);
    }

    public interface IAdConfigCallBack {
        void onOpenAd(AdServerConfig adServerConfig);

        void onFailed(String errorNo, String errorMsg);
    }

    /**
     * The ad configurations of the asked spaces, one for each space with ads open.
     */
    public static class AdConfigListRes extends ResponseFormatV2 {
        private List<AdServerConfig> data;

        public List<AdServerConfig> getData() {
            return data;
        }
    }

    /**
     * The requester holds no state, so a fresh one for each call behaves the same as a shared one.
     */
    public static AdConfigRequester obtainRequester() {
        return new AdConfigRequester();
    }

    public void requestAdConfig(AdSpacePosition position, final AdConfigCallBack callBack) {
        requestAdConfig(position, new IAdConfigCallBack() {
            @Override
            public void onOpenAd(AdServerConfig adServerConfig) {
                callBack.onOpenAd(adServerConfig);
            }

            // Failures stop here, so an AdConfigCallBack never learns that no ad is coming and its
            // caller simply shows none.
            @Override
            public void onFailed(String errorNo, String errorMsg) {
            }
        });
    }

    public void requestAdConfig(AdSpacePosition position, final IAdConfigCallBack callBack) {
        requestAdConfigBatch(new IAdConfigBatchCallBack() {
            @Override
            public void onFailed(String errorCode, String message) {
                callBack.onFailed(errorCode, message);
            }

            @Override
            public void onOpenAd(List<AdServerConfig> configList) {
                // Only one position was asked for, and the batch list is never empty when onOpenAd
                // runs, so get(0) always has an element.
                callBack.onOpenAd(configList.get(0));
            }
        }, new Integer[]{position.getPosition()});
    }

    public void requestAdConfigBatch(final IAdConfigBatchCallBack callBack, Integer[] positions) {
        Map<String, Object> params = new HashMap<>();
        // The positions are sent as one comma-joined string, so {3, 7} becomes "3,7".
        params.put("advertisingIds", TextUtils.join(",", positions));
        params.put("uid", ClientAuthorizeUtils.getINSTANCE().getCacheUid());
        params.put("ep", ClientCenter.getEnterpoint());
        TbHttpUtils.getHttpApi().get(ZXApi.v2_ad_config, new RequestFormatV2().formatGet(params), new ZXHttpResponseV2<AdConfigListRes>() {
            @Override
            public void onSuccess(AdConfigListRes res) {
                if (res.getData() == null || res.getData().isEmpty()) {
                    // An empty or missing list is routed through onFailure so it is logged and
                    // reported like a server error, carrying the response's own code.
                    onFailure(res.getCode(), "no ad config");
                } else {
                    callBack.onOpenAd(res.getData());
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                LzxLog.ad("AdConfigRequester no ad config errorCode=%s message=%s", errorCode, message);
                callBack.onFailed(errorCode, message);
            }
        });
    }
}

package com.lzx.sdk.reader_business.advert.skill;

import com.lzx.ad_zoom.terms.AdSpacePosition;
import com.lzx.ad_zoom.terms.AdServerConfig;
import java.util.List;

// UNWRITTEN
public class AdConfigRequester {
    public interface IAdConfigBatchCallBack {
        void onFailed(String errorCode, String message);

        void onOpenAd(List<AdServerConfig> configList);
    }

    public interface IAdConfigCallBack {
        void onOpenAd(AdServerConfig adServerConfig);

        void onFailed(String errorNo, String errorMsg);
    }

    public static AdConfigRequester obtainRequester() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void requestAdConfig(AdSpacePosition arg0, AdConfigCallBack arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void requestAdConfig(AdSpacePosition arg0, IAdConfigCallBack arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public void requestAdConfigBatch(IAdConfigBatchCallBack arg0, Integer[] arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

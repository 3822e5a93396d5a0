package com.lzx.sdk.reader_business.advert.skill;

import com.lzx.ad_zoom.terms.AdServerConfig;

// UNWRITTEN
public interface AdConfigCallBack {
    void onOpenAd(AdServerConfig openAdConfig);

}

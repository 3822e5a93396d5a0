package com.lzx.sdk.reader_business.advert.skill;

import com.lzx.ad_zoom.terms.AdServerConfig;

/**
 * Receives the ad configuration of an ad space that has ads open.
 */
public interface AdConfigCallBack {
    void onOpenAd(AdServerConfig openAdConfig);

}

package com.lzx.ad_zoom.core.docker.listener;

import com.lzx.ad_zoom.core.docker.AdVideo;
import com.lzx.ad_zoom.terms.AdException;

/**
 * Stand-in for the ad library com.lzx.ad_zoom (an ad service, not served by any registry). It shows
 * no ad: every render reports an AdException to its listener.
 */
public interface IRewardVideoListener {
    void onVideoLoading();

    void onVideoLoaded(AdVideo adVideo);

    void onVideoPlay();

    void onAdVideoBarClick();

    void onVideoPlayComplete();

    void onRewardVerify(String rewardInfo);

    void onSkipPlay();

    void onVideoError(AdException adException);

    void onAdClose();
}

package com.lzx.ad_zoom.core.docker.listener;

import com.lzx.ad_zoom.terms.AdException;
import com.lzx.ad_zoom.terms.AdRenderConfig;

/**
 * Stand-in for the ad library com.lzx.ad_zoom (an ad service, not served by any registry). It shows
 * no ad: every render reports an AdException to its listener.
 */
public interface IRenderListener {
    void onAdShow(AdRenderConfig config);

    void onClick(AdRenderConfig config);

    void onClickClose();

    void onError(AdException e);
}

package com.lzx.ad_zoom.core.docker;

import com.lzx.ad_zoom.core.docker.listener.IRenderListener;
import com.lzx.ad_zoom.core.docker.listener.IRewardVideoListener;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import com.lzx.ad_zoom.terms.AdStencilLoadInfo;
import com.lzx.ad_zoom.terms.AdVideoLoadInfo;

/**
 * Stand-in for the ad library com.lzx.ad_zoom (an ad service, not served by any registry). It shows
 * no ad: every render reports an AdException to its listener.
 */
public interface IAdRender {
    void renderWithStencil(AdRenderConfig config, AdStencilLoadInfo loadInfo, IRenderListener listener);

    void renderWithAdVideo(AdRenderConfig config, AdVideoLoadInfo loadInfo, IRewardVideoListener listener);

    void destory();
}

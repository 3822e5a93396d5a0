package com.lzx.ad_zoom.terms;

/**
 * Stand-in for the ad library com.lzx.ad_zoom (an ad service, not served by any registry). It shows
 * no ad: every render reports an AdException to its listener.
 */
public class AdRenderConfig {
    private final AdServerConfig serverConfig;
    private final String enterPoint;
    private final long uid;
    private final DirectAdBean direct;

    public AdRenderConfig(AdServerConfig serverConfig, String enterPoint, long uid) {
        this(serverConfig, enterPoint, uid, null);
    }

    public AdRenderConfig(AdServerConfig serverConfig, String enterPoint, long uid, DirectAdBean direct) {
        this.serverConfig = serverConfig;
        this.enterPoint = enterPoint;
        this.uid = uid;
        this.direct = direct;
    }

    public AdPrduct getAdPrduct() {
        return serverConfig == null ? null : serverConfig.getAdPrduct();
    }

    public AdServerConfig getServerConfig() {
        return serverConfig;
    }
}

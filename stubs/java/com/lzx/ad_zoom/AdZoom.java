package com.lzx.ad_zoom;

import android.app.Application;

import com.lzx.ad_zoom.core.docker.IAdRender;
import com.lzx.ad_zoom.core.docker.NoAdRender;

/**
 * Stand-in for the ad library com.lzx.ad_zoom (an ad service, not served by any registry). It shows
 * no ad: every render reports an AdException to its listener.
 */
public class AdZoom {
    private static final AdZoom BUILDER = new AdZoom();

    public static void init(Application application, String channel, String sdkVersion, String deviceMark,
                            String fileProviderAuthority, Object imageRender, String salt, Object callback,
                            boolean debug) {
    }

    public static AdZoom getBuilder() {
        return BUILDER;
    }

    public IAdRender buildRender() {
        return new NoAdRender();
    }
}

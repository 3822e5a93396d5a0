package com.lzx.basecomponent.service.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.lzx.basecomponent.component.utils.LogUtils;

import java.util.Set;

/**
 * Hands the app's push tags and alias to the push service.
 */
public class JPushServiceManager {
    /**
     * Sets the tags to the push service.
     */
    public static final int ACTION_SET = 1;
    private static final JPushServiceManager INSTANCE = new JPushServiceManager();

    public static class JPushTagConfig {
        public int action;
        public Set<String> tags;
        public boolean isAliasAction;
    }

    public static JPushServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param sequence the number the push service answers the request under
     */
    public void handleAction(Context context, int sequence, JPushTagConfig config) {
        if (config == null || config.action != ACTION_SET || config.isAliasAction) {
            LogUtils.log("JPushServiceManager", "only tags are set here; the alias goes by JPushInterface.setAlias");
            return;
        }
        JPushInterface.setTags(context, sequence, config.tags);
    }
}

package com.lzx.statisticmodule;

import android.app.Application;

/**
 * Stand-in for the maker's statistics module (an analytics service, not served by any registry):
 * it records nothing.
 */
public class StatisticSDK {
    public static void init(Application application, String channel) {
    }
}

package com.lzx.basecomponent;

import android.app.Application;

/**
 * The app's Application base; it keeps the running instance for code that has no context at hand.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

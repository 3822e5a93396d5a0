/*
 * Activity base that stores itself in the public currentActivity field after the parent onCreate
 * has run.
 */
package com.lzx.basecomponent.component.base;

import android.os.Bundle;

import com.rg.ui.baseactivity.TBaseActivity;

public abstract class BaseActivity extends TBaseActivity {

    public BaseActivity currentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
    }
}

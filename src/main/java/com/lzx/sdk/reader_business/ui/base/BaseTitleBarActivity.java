package com.lzx.sdk.reader_business.ui.base;

import com.rg.ui.baseactivity.TBaseActivity;

/**
 * The SDK's pages share the title-bar frame of TBaseActivity.
 */
public abstract class BaseTitleBarActivity extends TBaseActivity {
}

package com.lzx.sdk.reader_business.ui.zxreadermain;

import android.os.Bundle;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.ui.base.BaseLZXActivity;
import com.lzx.sdk.reader_business.ui.zxreadermainbottomtab.ZXReaderMainBottomTabFragment;

/**
 * The reader's main page as an activity: it holds the bottom tab page with the params it was
 * started with (SdkRute, RUTE_MAIN_ACTIVITY).
 */
public class ZXReaderMainActivity extends BaseLZXActivity {

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        hiddenTitleBar();
        removeStatusBar();
        setContentLayout(R.layout.act_fragment_act);
    }

    @Override
    protected void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.afa_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.afa_container, ZXReaderMainBottomTabFragment.newInstance(getReceptionParams(), getClass()))
                    .commitNow();
        }
    }
}

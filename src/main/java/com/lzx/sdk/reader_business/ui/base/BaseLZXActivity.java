/*
 * Base screen for the reader SDK. It fixes the order in which subclasses set up once their layout
 * has loaded, applies the skin colours to the title and status bars, and reports page create,
 * resume and pause to SlsLogger. Subclasses supply the three setup hooks. In return they get click
 * wiring and a navigation helper that tags the next screen with this one's class name.
 */
package com.lzx.sdk.reader_business.ui.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.slslog.SlsLogger;

public abstract class BaseLZXActivity extends BaseLZXAdActivity implements View.OnClickListener {

    @Override
    public void beforeOnCreate() {
        // From API 23 the content is laid out under the status bar; older versions keep the
        // superclass behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //内容延伸到状态栏下
            findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            super.beforeOnCreate();
        }
    }

    @Override
    public boolean openSwipeBack() {
        return false;
    }


    @Override
    public void onLayoutLoaded(Bundle savedInstanceState) {
        // Intent data is read first so createdView and initView can use it, and the page-created
        // log runs only after all setup is done.
        initIntentData();
        createdView(savedInstanceState);
        setTitleBarBg(R.color.skin_title_bar_bg);
        addSetStatus(getResources().getColor(R.color.skin_status_bar_bg));
        initView();
        SlsLogger.pageCreated(this);
    }

    /**
     * 数据
     */
    protected abstract void initIntentData();

    /**
     * 赋值
     */
    protected abstract void createdView(Bundle savedInstanceState);

    /**
     * 事件初始化
     */
    protected abstract void initView();


    public ReceptionParams getReceptionParams() {
        if (getIntent() != null) {
            // Returns null when the intent has no "params" extra.
            return getIntent().getParcelableExtra("params");
        } else {
            return null;
        }
    }

    /**
     * 设置addOnClick监听器
     */
    public void setOnClick(View... views) {
        // A null or empty array registers nothing; each given view reports its clicks to this
        // activity's onClick.
        if (null != views) {
            int length = views.length;
            if (length > 0) {
                for (View v : views) {
                    v.setOnClickListener(this);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public void jumpTo(Class toAct) {
        Intent intent = new Intent(this, toAct);
        // The target screen receives this activity's simple class name under "pvName".
        intent.putExtra("pvName", getClass().getSimpleName());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SlsLogger.pageResumed(this);
        // The flag is held on SdkRute rather than on this page, so the first-activation event is
        // logged by whichever page resumes while it is still false, not once per page.
        if (!SdkRute.pageFirstActivation) {
            SlsLogger.logEvent("sdk_page_first_activation", ClientCenter.getEnterpoint() + "");
            SdkRute.pageFirstActivation = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SlsLogger.pagePaused(this);
    }
}

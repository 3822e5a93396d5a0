package com.rg.ui.baseactivity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lzx.sdk.R;
import com.rg.function.stack.ActivityStackManager;
import com.rg.ui.basetitle.TBaseTitleBar;

/**
 * Base activity with a status bar strip and a title bar above the page's own content. onCreate
 * calls beforeOnCreate, builds that frame, then hands over to onLayoutLoaded; the page puts its
 * layout into the frame with setContentLayout.
 */
public abstract class TBaseActivity extends AppCompatActivity implements View.OnClickListener {

    private View statusBar;
    private TBaseTitleBar titleBar;
    private FrameLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().push(this);
        beforeOnCreate();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        statusBar = new View(this);
        root.addView(statusBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        titleBar = new TBaseTitleBar(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout = new FrameLayout(this);
        root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        onLayoutLoaded(savedInstanceState);
    }

    /**
     * Runs before the frame is built. From API 19 the status bar is made translucent, so the strip
     * above the title bar takes its place.
     */
    public void beforeOnCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public abstract void onLayoutLoaded(Bundle savedInstanceState);

    public boolean openSwipeBack() {
        return false;
    }

    public void setContentLayout(int layoutRes) {
        contentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutRes, contentLayout, true);
    }

    public TBaseTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Shows title in the title bar; with showBack the left button closes the page.
     */
    public void initTitleBar(String title, boolean showBack) {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleText(title);
        if (showBack) {
            titleBar.setLeftButton(R.mipmap.lzxsdk_ic_arrow_left_dark);
            titleBar.setLeftBtnOnClickListener(new TBaseTitleBar.OnTbaseTitleLeftViewClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void hiddenTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void removeStatusBar() {
        statusBar.setVisibility(View.GONE);
    }

    public void showStatusBar(int color) {
        statusBar.setVisibility(View.VISIBLE);
        statusBar.setBackgroundColor(color);
    }

    public void setTitleBarBg(int colorRes) {
        titleBar.setBackgroundColorRes(colorRes);
    }

    public void addSetStatus(int color) {
        statusBar.setBackgroundColor(color);
    }

    public Context getContext() {
        return this;
    }

    private int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().remove(this);
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Settings screen covering cache size and clearing, an about-us link, auto-purchase settings and
 * logout. initView depends on initIntentData having set clientAuthorizeUtils and on createdView
 * having bound the views. SettingPresenter computes and clears the cache and reports back through
 * refreshView and onCacheClear. The logout button appears only when the permission check passes,
 * the uid fetch succeeds and the app is in non-SDK mode.
 */
package com.lzx.sdk.reader_business.ui.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.slslog.SlsLogger;
import com.lzx.sdk.reader_business.ui.AboutUsAct;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseActivity;
import com.lzx.sdk.reader_business.ui.setting.autopurchasesetting.AutoPurchaseSettingActivity;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;

public class SettingActivity extends MVPBaseActivity<SettingContract.View, SettingPresenter> implements SettingContract.View {

    private View vClearCache;
    private View vAboutUs;
    private TextView tvCacheSize;
    private Button btnLogout;
    private View vAutoPurchaseSetting;
    /**
     * Singleton obtained in initIntentData and used in initView to decide whether logout is
     * offered.
     */
    private ClientAuthorizeUtils clientAuthorizeUtils;
    private View vNotification;
    private Switch swNotification;

    @Override
    protected void initIntentData() {
        clientAuthorizeUtils = ClientAuthorizeUtils.getINSTANCE();
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        setContentLayout(R.layout.lzxsdk_act_setting);

        vClearCache = findViewById(R.id.as_ll_clearCache);
        vAboutUs = findViewById(R.id.as_ll_aboutUs);
        tvCacheSize = findViewById(R.id.as_tv_cacheSize);
        btnLogout = findViewById(R.id.btn_logout);
        vAutoPurchaseSetting = findViewById(R.id.as_ll_auto_purchase_setting);
        vNotification = findViewById(R.id.as_ll_notification);
        swNotification = findViewById(R.id.sw_setting_notification);
    }

    @Override
    protected void initView() {
        initTitleBar("设置", true);
        // The about-us row is made visible only in non-SDK mode; otherwise it keeps the layout's
        // visibility.
        if (ClientCenter.isNonSdk()){
            vAboutUs.setVisibility(View.VISIBLE);
        }
        // The clear-cache row is not registered here. refreshView attaches its listener only when
        // there is cache to clear.
        setOnClick(vAboutUs, vAutoPurchaseSetting);

        // The size arrives through refreshView, which also decides whether the clear-cache row is
        // clickable.
        mPresenter.calcuationCache();

        //是否登陆,
        //是否有授权,
        if (clientAuthorizeUtils.checkUserOperatorPermission()) {
            // Both onPermissionMissing and onFailed hide the logout button. onSuccess shows and
            // wires it only in non-SDK mode.
            clientAuthorizeUtils.fetchUidAndAuthorize(new ClientAuthorizeListener() {
                @Override
                public void onPermissionMissing() {
                    btnLogout.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String message) {
                    btnLogout.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String uid) {
                    //登陆成功还没有退出登陆
                    if (ClientCenter.isNonSdk()) {
                        btnLogout.setVisibility(View.VISIBLE);
                        btnLogout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onLogout();

                            }
                        });
                    }
                }
            });

        } else {
            btnLogout.setVisibility(View.GONE);
        }

        mPresenter.fetchFloatingScreen(20);
    }


    /**
     * Asks for confirmation. On confirm, it clears the client user info with null, notifies
     * listeners of the logout and the user-info change, logs the event, toasts and closes the
     * screen. Cancel only dismisses the dialog.
     */
    private void onLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定退出登录？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //通知退出登录
                ClientCenter.updateClientUserInfo(null);

                UserHelpter.getINSTANCE().notifyUserLogout(getContext());
                UserHelpter.getINSTANCE().notifyUpdateUserInfo(getContext());
                SlsLogger.logEvent("se_logout", "");
                ToastUtils.showSimple("退出登录成功");
                finish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This branch is reached only after refreshView or onCacheClear has left the row's
        // listener attached, which happens only when the cache is greater than zero.
        if (v.getId() == R.id.as_ll_clearCache) {//清除缓存
            confirmClearCache();

        } else if (v.getId() == R.id.as_ll_aboutUs) {//关于我们

            jumpTo(AboutUsAct.class);
            SlsLogger.logEvent("se_about_us", "");
        } else if (v.getId() == R.id.as_ll_auto_purchase_setting) {
            jumpTo(AutoPurchaseSettingActivity.class);
        }

    }

    @Override
    public void refreshView(long memoryCache, String calcuateCache) {
        //显示缓存大小
        if (memoryCache > 0) {
            tvCacheSize.setText(calcuateCache);
            vClearCache.setOnClickListener(this);
        } else {
            vClearCache.setOnClickListener(null);
            tvCacheSize.setText("无缓存");
        }

    }

    @Override
    public void onCacheClear(boolean succcess) {
        // On failure, the size text and listener stay as they were, so the user can try again.
        if (!succcess) {
            ToastUtils.showSimple("缓存清理失败", this);
            return;
        }
        ToastUtils.showSimple("缓存已清理", this);
        // On success, the row is put in the same empty state that refreshView uses for a zero
        // cache.
        tvCacheSize.setText("无缓存");
        vClearCache.setOnClickListener(null);
    }


    /**
     * Logs "1" on confirm and "0" on cancel. Only confirm calls clearCache, whose outcome comes
     * back through onCacheClear.
     */
    private void confirmClearCache() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("清除缓存将会删除本地小说源文件哦~")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SlsLogger.logEvent("se_clear_cache", "1");
                        mPresenter.clearCache();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SlsLogger.logEvent("se_clear_cache", "0");

            }
        }).create().show();

    }
}

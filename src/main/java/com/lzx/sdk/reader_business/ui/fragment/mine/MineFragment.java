/*
 * Shows the user's "mine" page: a title bar, then a list whose header holds the user's name,
 * avatar, balance, entry buttons and an ad slot, and whose rows are menu items from the presenter.
 * initBundleData reads the arguments, registers a broadcast receiver and an EventBus subscriber,
 * and builds the ad renderer. initView then builds the views and asks the presenter for the menu
 * and the floating screen. onResume, the broadcast and the EventBus event all call
 * checkUserPremission(null), and refreshView is the callback that draws the user state. Ads start
 * only after refreshMenu calls loadAd, and non-direct ads reschedule themselves with a runnable on
 * adFrameLayout that onPause and onDestroy cancel.
 */
package com.lzx.sdk.reader_business.ui.fragment.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzx.ad_zoom.AdZoom;
import com.lzx.ad_zoom.core.docker.IAdRender;
import com.lzx.ad_zoom.core.docker.listener.IRenderListener;
import com.lzx.ad_zoom.terms.AdException;
import com.lzx.ad_zoom.terms.AdPrduct;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdStencilLoadInfo;
import com.lzx.ad_zoom.terms.DirectAdBean;
import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.adapter.MineMenuAdapter;
import com.lzx.sdk.reader_business.advert.AdAutoLoadCallBack;
import com.lzx.sdk.reader_business.advert.AdAutoLoadRunnable;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.entity.ClientUserInfo;
import com.lzx.sdk.reader_business.entity.MineBean;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.entity.UserInfo;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.ExchangeJiuXiuAct;
import com.lzx.sdk.reader_business.ui.RechargeAct;
import com.lzx.sdk.reader_business.ui.ShortcutActivity;
import com.lzx.sdk.reader_business.ui.account.AccountActivity;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseFragment;
import com.lzx.sdk.reader_business.ui.setting.SettingActivity;
import com.lzx.sdk.reader_business.ui.userinfo.UserInfoActivity;
import com.lzx.sdk.reader_business.utils.CodeTrackUtils;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.MultiBlockDispatchUtils;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.ShortcutUtils;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;
import com.rg.ui.basetitle.TBaseTitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends MVPBaseFragment<MineContract.View, MinePresenter> implements MineContract.View {


    private RecyclerView recyclerView;
    private TBaseTitleBar tBaseTitleBar;
    private MineMenuAdapter adapter;
    private View errorView;
    private BroadcastReceiver myReceiver;
    private ReceptionParams receptionParams;
    private IAdRender iAdRender;

    /**
     * Stores the params under "params" and the page class's simple name under "pvName". Only
     * "params" is read back in this class. pagerName must not be null, because getSimpleName is
     * called on it directly.
     */
    public static MineFragment newInstance(ReceptionParams receptionParams, Class pagerName) {
        Bundle args = new Bundle();
        args.putParcelable("params", receptionParams);
        args.putString("pvName", pagerName.getSimpleName());
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.lzxsdk_fragment_mine;
    }

    @Override
    protected void initBundleData() {
        // Without arguments, receptionParams stays null, and initView then returns right after
        // looking up its views.
        if (getArguments() != null) {
            receptionParams = (ReceptionParams) getArguments().getParcelable("params");
        }
        // This registration is paired with unregisterReceiver in onDestroy. The receiver stays
        // live for the fragment's whole life, not just while it is resumed.
        myReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter(UserHelpter.BROADCAST_ACTION_UPDATE_USER_INFO);
        getContext().registerReceiver(myReceiver, filter);
        // EventBus throws if the same subscriber registers twice, so the isRegistered check keeps
        // a repeated initBundleData call safe.
        if (!EventBus.getDefault().isRegistered(this)) {//如果没有注册就注册接收器
            EventBus.getDefault().register(MineFragment.this); //订阅
        }
        // A single renderer per fragment is shared by both ad paths and released in onDestroy.
        iAdRender = AdZoom.getBuilder().buildRender();
    }

    private LinearLayout llAddShortcut;

    @Override
    public void initView() {
        tBaseTitleBar = getViewById(R.id.fm_titleBar);
        recyclerView = getViewById(R.id.fm_recyclerview);
        llAddShortcut = getViewById(R.id.fm_add_shortcut);
        errorView = getViewById(R.id.ve_rootView);

        // With no params, the title bar, adapter, header and menu request are all skipped.
        if (receptionParams == null) {
            return;
        }

        // The status bar and the back button are each shown only when their param equals
        // PAGETYPE_SHOW. Any other value leaves them as the layout has them.
        if (receptionParams.getShowStatusBar() == SdkRute.PAGETYPE_SHOW) {
            showStatusBar(findColor(R.color.rm_colorAccent));
        }

        if (receptionParams.getShowBack() == SdkRute.PAGETYPE_SHOW) {
           tBaseTitleBar.getLeftBtn().setButtonDrawable(R.mipmap.lzxsdk_ic_arrow_left_light);
            tBaseTitleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().finish();
                }
            });
        }
        tBaseTitleBar.setBackgroundColorRes(R.color.rm_colorAccent);
        tBaseTitleBar.getRightBtn().setButtonDrawable(R.mipmap.lzxsdk_ic_setting);
        tBaseTitleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTo(SettingActivity.class);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MineMenuAdapter(R.layout.lzxsdk_item_mine_menu);
        // Copies the menu item's action type, value, title and icon into a MultiBlockBean. Menu
        // clicks are then routed through the same dispatcher as other blocks, with MineFragment as
        // the source class.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineBean item = (MineBean) adapter.getData().get(position);
                MultiBlockBean blockBean = new MultiBlockBean();
                blockBean.setActionType(item.getActionType());
                blockBean.setActionValue(item.getActionValue());
                blockBean.setTitle(item.getTitle());
                blockBean.setCoverUrl(item.getIcon());
                MultiBlockDispatchUtils.getInstance().dispatch(MineFragment.this.getContext(), blockBean, MineFragment.class);
            }
        });

        recyclerView.setAdapter(adapter);

        // This must run after the adapter is created, because setHeadView calls
        // adapter.addHeaderView. The header fields used by refreshView stay null until it runs.
        setHeadView();
        mPresenter.reqMineMenu();
        mPresenter.fetchFloatingScreen(8);
    }


    /**
     * Below Android O the method returns without changing the button's visibility. If the shortcut
     * already exists, the button is hidden. Otherwise a click requests the shortcut and at once
     * shows a dialog, without waiting for the empty success callback.
     */
    private void setFootView() {
        //判断版本，低版本不显示快捷加入桌面按钮
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        if (ShortcutUtils.cheskShortcutExist(getContext())) {
            llAddShortcut.setVisibility(View.GONE);
            return;
        }
        llAddShortcut.setVisibility(View.VISIBLE);
        llAddShortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortcutUtils.addShortcut(getContext(), ShortcutActivity.class, "示例小说", R.mipmap.lzxsdk_ic_bookshelf,
                        new ShortcutUtils.OnAddShortcutListener() {
                            @Override
                            public void onAddSuccess() {
                                //指令发送。。。
                            }
                        });
                new AlertDialog.Builder(getContext()).setMessage("添加指令已经发出，若添加桌面icon不成功，查查是什么原因吧？").setNegativeButton("不用了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("查看原因", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MultiBlockBean bean = new MultiBlockBean();
                        bean.setActionType(MultiBlockDispatchUtils.ACTION_WEB_PAGE);
                        // The help page is opened as a web page after the substring "9527" in the
                        // URL constant is replaced with "8989".
                        bean.setActionValue(ZXApi.v2_get_shortcut_url.replace("9527", "8989"));
                        bean.setTitle("提示");
                        MultiBlockDispatchUtils.getInstance().dispatch(getContext(), bean, MineFragment.class);

                        dialog.dismiss();
                    }
                }).create().show();


            }
        });
    }

    /**
     * These header views are assigned in setHeadView and are null before it runs.
     */
    TextView tvUserName;
    TextView tvUserContent;
    FrameLayout adFrameLayout;
    ImageView ivUserIcon;
    TextView tvBalance;
    View vRecharge;
    View vAccount;
    View lhm_fl_walfare;


    private void setHeadView() {
        // The header is inflated with no parent and then handed to the adapter. The balance starts
        // as "---" until user info arrives. Every clickable header view uses this fragment as its
        // listener, and onClick routes by view id.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.lzxsdk_head_mine, null);
        vAccount = headView.findViewById(R.id.fm_rl_account);
        vRecharge = headView.findViewById(R.id.fm_tv_recharge);
        tvBalance = headView.findViewById(R.id.fm_tv_account_balance);
        ivUserIcon = headView.findViewById(R.id.fm_iv_userIcon);
        tvUserName = headView.findViewById(R.id.fm_tv_userName);
        adFrameLayout = headView.findViewById(R.id.fm_ad_root);
        tvUserContent = headView.findViewById(R.id.fm_tv_userContent);
        lhm_fl_walfare = headView.findViewById(R.id.lhm_fl_walfare);

        tvBalance.setText("---");
        vAccount.setOnClickListener(this);
        vRecharge.setOnClickListener(this);
        ivUserIcon.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        lhm_fl_walfare.setOnClickListener(this);
        adapter.addHeaderView(headView);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-renders the last stored ad config on each resume. Before the first loadAd result the
        // config is null and showAd returns at once. User state is then refreshed on every resume.
        showAd(adServerConfig);
        mPresenter.checkUserPremission(null);
    }


    @Override
    public void onClick(View v) {
        // Each header entry goes through checkUserPremission with its target activity class. The
        // presenter decides whether that target is opened.
        if (v.getId() == R.id.fm_tv_recharge) {
            // For this channel id, the recharge button targets ExchangeJiuXiuAct instead of
            // RechargeAct.
            if (TextUtils.equals(SdkRute.getChannel(), "lkzm11008")) {
                mPresenter.checkUserPremission(ExchangeJiuXiuAct.class);
            } else {
                mPresenter.checkUserPremission(RechargeAct.class);
            }
        } else if (v.getId() == R.id.fm_rl_account) {
            mPresenter.checkUserPremission(AccountActivity.class);
        } else if (v.getId() == R.id.fm_iv_userIcon || v.getId() == R.id.fm_tv_userName) {
            mPresenter.checkUserPremission(UserInfoActivity.class);
        } else if (v.getId() == R.id.lhm_fl_walfare) {

            // The welfare entry skips the permission check. It dispatches a bean with id -1 and
            // empty desc and cover to the welfare H5 page, using getActivity() and the
            // two-argument dispatch.
            MultiBlockBean ad_bean = new MultiBlockBean();
            ad_bean.setId(-1);
            ad_bean.setTitle("福利中心");
            ad_bean.setDesc("");
            ad_bean.setCoverUrl("");
            ad_bean.setActionType(MultiBlockDispatchUtils.ACTION_WELFARE);
            ad_bean.setActionValue(ZXApi.h5_ad_welfare);
            MultiBlockDispatchUtils.getInstance().dispatch(getActivity(), ad_bean);
        }
    }

    @Override
    public void refreshView(UserInfo userInfo) {
        // A null userInfo means the guest state: placeholder balance, a login prompt, the guest
        // icon and a hidden slogan.
        if (userInfo == null) {
            tvBalance.setText("---");
            tvUserName.setText("立即登录");
            ivUserIcon.setImageResource(R.mipmap.lzxsdk_icx_user_guest);
            tvUserContent.setVisibility(View.GONE);
        } else {
            // For example, a userMoney of 120 gives "余额:120贝壳".
            tvBalance.setText("余额:" + userInfo.getUserMoney() + "贝壳");
            // The client-side user info is the fallback for avatar and name when the server values
            // are empty. If both are empty, the view keeps whatever it showed before.
            ClientUserInfo clientUserInfo = ClientCenter.getClientUserInfo();
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                ImageLoadUtils.loadRoundHeadImage(this, ivUserIcon, userInfo.getAvatar());
            } else {
                if (!TextUtils.isEmpty(clientUserInfo.getAbsoluteImageUrl())) {
                    ImageLoadUtils.loadRoundHeadImage(this, ivUserIcon, clientUserInfo.getAbsoluteImageUrl());
                }
            }

            if (!TextUtils.isEmpty(userInfo.getUsername())) {
                tvUserName.setText(userInfo.getUsername());
            } else {
                if (!TextUtils.isEmpty(clientUserInfo.getNickName())) {
                    tvUserName.setText(clientUserInfo.getNickName());
                }
            }

            if (TextUtils.isEmpty(userInfo.getSlogen())) {
                tvUserContent.setVisibility(View.GONE);
            } else {
                tvUserContent.setText(userInfo.getSlogen());
                tvUserContent.setVisibility(View.VISIBLE);
            }
        }
        // Runs after either branch, so local user-info listeners are notified even in the guest
        // state.
        UserHelpter.getINSTANCE().notifyUpdateUserInfoOnLocal(getContext());
        CodeTrackUtils.showThreadAndTimeLog("我的页面同步用户信息");
    }


    @Override
    public void refreshMenu(List<MineBean> lzxMineBeans) {
        // A successful menu load hides any error view shown earlier. replaceData swaps only the
        // rows and leaves the header view in place. Ads are requested only after the menu has
        // arrived.
        errorView.setVisibility(View.GONE);
        adapter.replaceData(lzxMineBeans);
        mPresenter.loadAd();
    }

    private static final String TAG = "MineFragment";

    private AdServerConfig adServerConfig;

    @Override
    public void showAd(AdServerConfig adConfigBean) {
        // A null config is ignored, and the last stored config stays in place for onResume. A
        // config whose priority product is DIRECT takes the direct path, and every other value
        // takes renderAd.
        if (adConfigBean == null) {
            return;
        }
        this.adServerConfig = adConfigBean;
        if (adConfigBean.getPriorityAdPrduct() == AdPrduct.DIRECT) {
            //开广告
            renderDirectAd(adConfigBean);
        } else {
            //开广告
            renderAd(adConfigBean);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and pending ad refreshes are removed here, so a posted
        // runnable cannot render into a destroyed view. The renderer is released last.
        getContext().unregisterReceiver(myReceiver);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//取消订阅
        }

        if (adRunnable != null) {
            adFrameLayout.removeCallbacks(adRunnable);
        }
        iAdRender.destory();
    }

    /**
     * Events arrive as plain strings, and only EVENT_REFRESH_USERINFO triggers a user-state
     * refresh.
     */
    @Subscribe
    public void receiveEvent(String event) {
        if (TextUtils.equals(UserHelpter.EVENT_REFRESH_USERINFO, event)) {
            mPresenter.checkUserPremission(null);
        }
    }

    /**
     * This is an inner class so it can reach mPresenter. The action check filters out any other
     * intent.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), UserHelpter.BROADCAST_ACTION_UPDATE_USER_INFO)) {
                mPresenter.checkUserPremission(null);
            }
        }
    }

    /**
     * Renders the first entry of the direct list, so that list must not be empty or get(0) throws.
     * This path never schedules a refresh. An error or a close click hides the slot.
     */
    private void renderDirectAd(AdServerConfig adConfigBean) {
        adFrameLayout.setVisibility(View.VISIBLE);
        DirectAdBean d = adConfigBean.getDirect().get(0);
        AdRenderConfig config = new AdRenderConfig(adConfigBean, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong(), d);
        AdStencilLoadInfo stencilLoadInfo = new AdStencilLoadInfo(getActivity(), adFrameLayout);
        // The stencil is indented by twice dp_18 in total horizontally and padded by dp_5 on each
        // side. The same values are used in renderAd.
        stencilLoadInfo.setStencilViewHorizontalIndent(ResourcesUtils.getDimensionInt(R.dimen.dp_18) * 2);
        stencilLoadInfo.setPaddingLeftPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        stencilLoadInfo.setPadingRightPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        stencilLoadInfo.setPadingTopPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        stencilLoadInfo.setPadingBottomPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        iAdRender.renderWithStencil(config, stencilLoadInfo, new IRenderListener() {
            @Override
            public void onAdShow(AdRenderConfig renderConfig) {

            }

            @Override
            public void onClick(AdRenderConfig config) {
                AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_CLICK, getContext());

            }

            @Override
            public void onError(AdException e) {
                adFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onClickClose() {
                adFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * renderAd is called from showAd, from its own refresh runnable, and again on each ad click.
     * Each call makes the slot visible and starts a fresh render with the same renderer.
     */
    public void renderAd(final AdServerConfig adConfigBean) {
        adFrameLayout.setVisibility(View.VISIBLE);
        AdRenderConfig config = new AdRenderConfig(adConfigBean, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong());
        AdStencilLoadInfo stencilLoadInfo = new AdStencilLoadInfo(getActivity(), adFrameLayout);
        stencilLoadInfo.setStencilViewHorizontalIndent(ResourcesUtils.getDimensionInt(R.dimen.dp_18) * 2);
        stencilLoadInfo.setPaddingLeftPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        stencilLoadInfo.setPadingRightPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        stencilLoadInfo.setPadingTopPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        stencilLoadInfo.setPadingBottomPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        iAdRender.renderWithStencil(config, stencilLoadInfo, new IRenderListener() {
            @Override
            public void onAdShow(AdRenderConfig renderConfig) {
                // Only non-DIRECT products auto-refresh. The runnable is created once and then
                // reused on later shows.
                if (adConfigBean.getAdPrduct() != AdPrduct.DIRECT) {
                    if (adRunnable == null) {
                        adRunnable = new AdAutoLoadRunnable(adFrameLayout, new AdAutoLoadCallBack() {
                            @Override
                            public void conform() {
                                LzxLog.iSimple("adRunnable 自动记时重刷-mine");
                                renderAd(adConfigBean);
                            }
                        });
                    }
                    LzxLog.iSimple("adRunnable 开启自动重刷-mine");
                    int delyMillis;
                    // Removing any pending callback before posting keeps at most one refresh
                    // queued, even when onAdShow fires again.
                    adFrameLayout.removeCallbacks(adRunnable);
                    // 刷新间隔至少 10 秒
                    delyMillis = (adConfigBean.getInterval() >= 10 ? adConfigBean.getInterval() : 10) * 1000;

                    // The delay is the config interval in seconds, at least 10, turned into
                    // milliseconds. An interval of 5 gives 10000 ms, and an interval of 30 gives
                    // 30000 ms.
                    adFrameLayout.postDelayed(adRunnable, delyMillis);
                }
            }

            @Override
            public void onClick(AdRenderConfig config) {
                // A click re-renders the slot straight away and then reports the click as an ad
                // task.
                renderAd(adConfigBean);
                AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_CLICK, getContext());
            }

            @Override
            public void onError(AdException e) {
                adFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onClickClose() {
                adFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * adRunnable is created lazily in onAdShow. It stays null for direct ads, which is why both
     * cancel sites check it first.
     */
    private AdAutoLoadRunnable adRunnable = null;

    @Override
    public void onPause() {
        // Cancels the pending refresh while the page is hidden. On the next onResume, showAd
        // re-renders, and the resulting onAdShow posts the refresh again.
        super.onPause();
        if (adRunnable != null) {
            adFrameLayout.removeCallbacks(adRunnable);
        }
    }

    @Override
    public void onErrorHandlerView(boolean necessary) {
        super.onErrorHandlerView(necessary);
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.reqMineMenu();
            }
        });
    }

}

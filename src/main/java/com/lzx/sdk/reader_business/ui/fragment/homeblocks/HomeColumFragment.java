/*
 * Hosts the home screen's column tabs: the presenter loads the column list, and refresh turns each
 * column into a tab title plus a ColumItemFragment page in a ViewPager. The tab strip is bound to
 * that pager. initView reads the ReceptionParams stored by newInstance and set in initBundleData,
 * so those arguments must be in place before the view is built. A floating image button slides in
 * and out on string events posted through EventBus. The fragment registers for those events in
 * initView and unregisters in onDestroy. Visibility changes of this fragment are passed down to
 * the column pages.
 */
package com.lzx.sdk.reader_business.ui.fragment.homeblocks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.HomeColumBean;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.fragment.homeblocks.columitem.ColumItemFragment;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseFragment;
import com.lzx.sdk.reader_business.ui.search.SearchActivity;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.MultiBlockDispatchUtils;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.TypefaceUtils;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The presenter fills this view through refresh on success, and through onErrorHandlerView on
 * failure.
 */
public class HomeColumFragment extends MVPBaseFragment<HomeColumContract.View, HomeColumPresenter> implements HomeColumContract.View {
    SlidingTabLayout slidingTabLayout;
    /**
     * String events posted on the default EventBus and matched in receiver; SHOW slides the
     * floating button in, HIDE slides it out.
     */
    public static final String EVENT_FLOAT_AD_SHOW = "com.lzxsdk.float_ad.show";
    public static final String EVENT_FLOAT_AD_HIDE = "com.lzxsdk.float_ad.hide";

    ReceptionParams receptionParams;
    ArrayList<Fragment> fragmentList;
    View errorView;
    LinearLayout titleView;


    ViewPager viewPager;
    RadioButton btnBack;
    RadioButton btnSearch;
    /**
     * Tab index parsed from sourceId in refresh; it stays 0 when sourceId is absent or not a
     * number.
     */
    int fistSelectPosition = 0;
    ImageView fh_iv_adReadPg;
    private ObjectAnimator rightInAnim;
    private ObjectAnimator rightOutAnim;
    /**
     * Set to true by floatBtn; while it is false, setFloatAdState only hides the button.
     */
    private boolean isShowFloatAd = false;
    /**
     * Becomes false when the slide-out starts and true again when the slide-in ends, so a HIDE
     * event does nothing while the button is already out or on its way out.
     */
    private boolean isInAnimDone = true;

    @Override
    public int getLayoutRes() {
        return R.layout.lzx_frag_homeblocks;
    }

    @Override
    protected void initBundleData() {
        if (getArguments() != null) {
            receptionParams = getArguments().getParcelable("params");
        }

    }


    @Override
    public void initView() {
        errorView = getViewById(R.id.ve_rootView);
        viewPager = getViewById(R.id.fh_viewpager);
        btnBack = getViewById(R.id.fh_btn_hb_back);
        btnSearch = getViewById(R.id.fh_btn_hb_search);
        fh_iv_adReadPg = getViewById(R.id.fh_iv_adRedPg);
        titleView = getViewById(R.id.fh_hb_titleLayout);
        slidingTabLayout = getViewById(R.id.fh_hb_SlidingTabLayout);
        // Up to four pages on each side of the current one are kept alive, so switching nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // When the status bar is shown, the title bar grows by the status bar height and is padded
        // down by the same amount, so its content sits below the status bar.
        if (receptionParams.getShowStatusBar() == SdkRute.PAGETYPE_SHOW) {
            ViewGroup.LayoutParams viewGroupParams = titleView.getLayoutParams();
            viewGroupParams.height = viewGroupParams.height + ResourcesUtils.getStateBarHeight();
            titleView.setLayoutParams(viewGroupParams);
            titleView.setPadding(ResourcesUtils.getDimensionInt(R.dimen.component_margin_large), ResourcesUtils.getStateBarHeight(), ResourcesUtils.getDimensionInt(R.dimen.component_margin_large), 0);
        }

        if (receptionParams.getShowBack() == SdkRute.PAGETYPE_HIDE) {
            btnBack.setVisibility(View.GONE);
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().finish();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTo(SearchActivity.class);
            }
        });

        // The check stops the fragment from registering twice when initView runs again, because
        // EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The column request drives refresh or the error view. The region request only runs when
        // the cache needs refreshing.
        mPresenter.requestHomeColums();
        mPresenter.requestRegionData();
        mPresenter.fetchFloatingScreen(1);
        floatBtn();
    }

    /**
     * Marks the floating button as enabled and builds its animations before any event can call
     * setFloatAdState. Then it shows the image and routes a tap to the welfare action through
     * MultiBlockDispatchUtils.
     */
    private void floatBtn() {
        isShowFloatAd = true;
        initAnim();
        fh_iv_adReadPg.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadRightAngleImageNoCache(getActivity(), fh_iv_adReadPg, "https://assets.example/activity/mfxsdq_bookshop_float_btn.gif");
        fh_iv_adReadPg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A synthetic block with id -1 carries only the welfare action type and its page
                // address, so the shared dispatcher can open it like any other block.
                MultiBlockBean multiBlockBean = new MultiBlockBean();
                multiBlockBean.setId(-1);
                multiBlockBean.setTitle("福利中心");
                multiBlockBean.setDesc("");
                multiBlockBean.setCoverUrl("");
                multiBlockBean.setActionType(MultiBlockDispatchUtils.ACTION_WELFARE);
                multiBlockBean.setActionValue(ZXApi.h5_ad_welfare);
                MultiBlockDispatchUtils.getInstance().dispatch(getActivity(), multiBlockBean);
            }
        });

    }


    /**
     * The arguments are read back in initBundleData under the key "params". The class's simple
     * name is stored as "pvName".
     */
    public static HomeColumFragment newInstance(ReceptionParams receptionParams, Class cls) {
        Bundle args = new Bundle();
        args.putParcelable("params", receptionParams);
        args.putString("pvName", cls.getSimpleName());
        HomeColumFragment fragment = new HomeColumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serves the prebuilt page list by index. Page i matches tab title i, because refresh fills
     * both in one loop.
     */
    public class VPAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentList;

        public VPAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    public void refresh(List<HomeColumBean> data) {
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(null);
        String[] titles = new String[data.size()];
        fragmentList = new ArrayList(data.size());
        for (int i = 0; i < data.size(); i++) {
            titles[i] = data.get(i).getName();
            fragmentList.add(ColumItemFragment.newInstance(data.get(i).getId()));
        }
        viewPager.setAdapter(new VPAdapter(getChildFragmentManager(), fragmentList));
        slidingTabLayout.setViewPager(viewPager, titles);

        // sourceId, when numeric, selects the initially shown tab
        if (receptionParams.getSourceId() != null) {
            try {
                fistSelectPosition = Integer.parseInt(receptionParams.getSourceId());
                // Position 0 is already shown, so only in-range positions above it are applied.
                // With five columns, sourceId "2" selects the third tab, while "0", "7" or "abc"
                // leave the first tab selected.
                if (fistSelectPosition > 0 && fistSelectPosition < data.size()) {
                    slidingTabLayout.setCurrentTab(fistSelectPosition);
                }
            } catch (Exception e) {
            }
        }
        resetTitleTypeFace();


    }

    /**
     * Both animations move the button horizontally by the dp_120 dimension. The slide-in goes from
     * that offset to 0 after a 300 ms delay, and the slide-out goes back. Each animation takes 200
     * ms.
     */
    private void initAnim() {
        float offset = ResourcesUtils.getDimensionInt(R.dimen.dp_120);
        rightInAnim = ObjectAnimator.ofFloat(fh_iv_adReadPg, "translationX", offset, 0);
        rightInAnim.setDuration(200);
        rightInAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        rightInAnim.setStartDelay(300);
        rightInAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isInAnimDone = true;
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        rightOutAnim = ObjectAnimator.ofFloat(fh_iv_adReadPg, "translationX", 0, offset);
        rightOutAnim.setDuration(200);
        rightOutAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        rightOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isInAnimDone = false;
                super.onAnimationStart(animation);
            }
        });
    }

    @Subscribe
    public void receiver(String event) {
        if (TextUtils.equals(EVENT_FLOAT_AD_SHOW, event)) {
            setFloatAdState(true);
        } else if (TextUtils.equals(EVENT_FLOAT_AD_HIDE, event)) {
            setFloatAdState(false);
        }
    }


    /**
     * true plays the slide-in from any state. false plays the slide-out only after a slide-in has
     * finished.
     */
    private void setFloatAdState(boolean isSlide) {
        if (isShowFloatAd) {
            fh_iv_adReadPg.setVisibility(View.VISIBLE);
            if (isSlide) {
                rightInAnim.start();
            } else {
                if (isInAnimDone) {
                    rightOutAnim.start();
                }
            }
        } else {
            fh_iv_adReadPg.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the Song typeface to each tab title, one per page in fragmentList. A failure is
     * logged and leaves the default font.
     */
    private void resetTitleTypeFace() {
        try {
            if (slidingTabLayout != null) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    slidingTabLayout.getTitleView(i).setTypeface(TypefaceUtils.getSongTi());
                }
            }
        } catch (Exception e) {
            LzxLog.e("HomeColumFragment ", "字体设置错误");
        }
    }

    @Override
    public void onErrorHandlerView(boolean isRefreshApart) {
        super.onErrorHandlerView(isRefreshApart);
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.requestHomeColums();
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        // Every column page learns whether its parent is visible. Only the page currently shown by
        // the pager also gets the visibility callback. With no pager, cur stays -1, so no page
        // gets that callback.
        super.onFragmentVisibleChange(isVisibleToUser);
        if (fragmentList != null && fragmentList.size() > 0) {
            int cur = -1;
            if (viewPager != null) {
                cur = viewPager.getCurrentItem();
            }
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                if (fragment instanceof ColumItemFragment) {
                    ColumItemFragment columItemFragment = (ColumItemFragment) fragment;
                    columItemFragment.setParentFragmentVisible(isVisibleToUser);
                    if (i == cur) {
                        columItemFragment.onFragmentVisibleChange(isVisibleToUser);
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

/*
 * Runs the bookshelf screen: a three-column grid of saved novels that always ends in an "add book"
 * placeholder, under a header that holds a recommendation banner and an ad slot. initBundleData
 * reads the arguments and the recommendation-deletion flag, and initView wires the listeners and
 * asks the presenter for the shelf, banner, ad config and floating screen. The presenter answers
 * through refreshView, refreshRecommend, showBanner, showAd and onDeleteComplete. Edit mode lives
 * in the adapter, and the title button text, bottom bar and select-all box are kept in step with
 * it by hand. String EventBus events trigger reloads, and a delayed runnable on the ad frame
 * re-renders network ads until onPause or onDestroy cancels it.
 */
package com.lzx.sdk.reader_business.ui.fragment.bookshelf;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.db.reader_main.gen.NovelDao;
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
import com.lzx.sdk.reader_business.adapter.BookshelfAdapter;
import com.lzx.sdk.reader_business.adapter.BookBannerHolder;
import com.lzx.sdk.reader_business.advert.AdAutoLoadCallBack;
import com.lzx.sdk.reader_business.advert.AdAutoLoadRunnable;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.custom_view.banner_view.MZBannerView;
import com.lzx.sdk.reader_business.custom_view.banner_view.holder.BannerViewHolder;
import com.lzx.sdk.reader_business.custom_view.banner_view.holder.BannerViewHolderCreator;
import com.lzx.sdk.reader_business.entity.BookBannerBean;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.slslog.SlsLogger;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseFragment;
import com.lzx.sdk.reader_business.ui.read_ui.readingpage.ReaderPageConfig;
import com.lzx.sdk.reader_business.ui.search.SearchActivity;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.MultiBlockDispatchUtils;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.SharedPreUtils;
import com.lzx.sdk.reader_business.utils.dbUtils.GreenDaoHelpter;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 书架页面
 */
public class BookshelfFragment extends MVPBaseFragment<BookshelfContract.View, BookshelfPresenter>
        implements BookshelfContract.View {
    /**
     * Posted by onDeleteComplete and received by reciveEvent in this same fragment, which then
     * reloads the shelf from the local store.
     */
    public static final String EVENT_REFRESH_BOOKSHELF = "BookshelfFragment.event_refresh_bookshelf";
    private View fb_titleBar;//标题栏
    private View llBottom;//底部控制按钮
    private CheckBox rbSelect;//全选 复选框
    private RadioButton rbDelect;//删除按钮
    private RecyclerView recyclerView;
    private List<Novel> novelList;
    private RadioButton fb_titleBar_leftBtn;//回退按钮
    private RadioButton fb_titleBar_rightBtn;//编辑按钮
    private BookshelfAdapter adapter;
    /**
     * True when the list holds more than the placeholder; the long-press listener uses it to
     * refuse edit mode on an empty shelf.
     */
    private boolean hasBook = false;//书架是否有书
    /**
     * Set once refreshRecommend has run, so later refreshView calls do not request recommendations
     * again.
     */
    private boolean hasReqRecommend = false;//是否已经请求过推荐了
    /**
     * Loaded in initBundleData; when true, refreshView never requests recommendations.
     */
    private boolean hasDelRecommend = false;//是否已经删除过推荐了
    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000.
     */
    private long recommendCycle = 7 * 24 * 60 * 60 * 1000L;
    /**
     * Latest non-null config from showAd, kept so onResume can re-render the ad; it stays null
     * until the presenter first delivers one.
     */
    private AdServerConfig adConfigBean;
    private HeadViewHolder headViewHolder;//自定义view holder
    private ReceptionParams receptionParams;
    private IAdRender iAdRender;
    /**
     * Created lazily on the first network-ad show and reused afterwards, so removeCallbacks can
     * always cancel the one pending instance.
     */
    private AdAutoLoadRunnable adRunnable = null;

    /**
     * Stores the params under "params" and the caller's simple class name under "pvName";
     * initBundleData reads only "params" back.
     */
    public static BookshelfFragment newInstance(ReceptionParams receptionParams, Class pvNameClass) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("params", receptionParams);
        bundle.putString("pvName", pvNameClass.getSimpleName());
        BookshelfFragment fragment = new BookshelfFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.lzxsdk_fragment_bookshelf;
    }

    /**
     * 实例化控件
     *
     * @param contentView 父控件
     */
    @Override
    public void setContentLayout(View contentView) {
        // Caches the views that initView and the click handlers dereference, so this must run
        // before initView.
        super.setContentLayout(contentView);
        fb_titleBar = contentView.findViewById(R.id.fb_titleBar);
        llBottom = contentView.findViewById(R.id.ll_bookshelf_bottom_bar);
        rbSelect = contentView.findViewById(R.id.rb_bookshelf_select);
        rbDelect = contentView.findViewById(R.id.rb_bookshelf_delete);
        recyclerView = contentView.findViewById(R.id.recycler_bookshelf);
        fb_titleBar_leftBtn = contentView.findViewById(R.id.btn_bookshelf_back);
        fb_titleBar_rightBtn = contentView.findViewById(R.id.fb_titleBar_rightBtn);
    }

    @Override
    protected void initBundleData() {
        // Built here so that initView can attach it; the grid starts outside edit mode.
        adapter = new BookshelfAdapter();
        adapter.setEditMode(false);
        if (getArguments() != null) {
            receptionParams = getArguments().getParcelable("params");
        }
        SharedPreUtils sp = SharedPreUtils.getInstance();
        // A missing time defaults to 0, so the gap always exceeds the cycle and the flag is reset.
        // For example, a deletion 8 days ago gives 691,200,000 > 604,800,000, so the flag is
        // cleared and written back; a deletion 3 days ago keeps the stored flag.
        long lastTime = sp.getLong("lzx.utils_key_del_recommend_book_time", 0);
        if ((System.currentTimeMillis() - lastTime) > recommendCycle) {//超出周期
            sp.putBoolean("lzx.utils_key_has_del_recommend_book", false);
            hasDelRecommend = false;
        } else {
            hasDelRecommend = sp.getBoolean("lzx.utils_key_has_del_recommend_book", false);
        }
        // One renderer per fragment, shared by renderDirect and renderAd and destroyed in
        // onDestroy.
        iAdRender = AdZoom.getBuilder().buildRender();
    }

    @Override
    public void initView() {
        // Without params, nothing below runs: no adapter on the grid, no listeners, no presenter
        // requests and no EventBus registration.
        if (receptionParams == null) return;
        // The title bar is shown only for PAGETYPE_SHOW; any other value hides both the bar and
        // the status bar.
        if (receptionParams.getShowTitleBar() == SdkRute.PAGETYPE_SHOW) {
            showStatusBar(ResourcesUtils.getColorInt(R.color.skin_status_bar_bg));
            fb_titleBar.setVisibility(View.VISIBLE);
        } else {
            fb_titleBar.setVisibility(View.GONE);
            hideStatusBar();
        }
        // Checked separately, so the status bar can be hidden even when the title bar is shown.
        if (receptionParams.getShowStatusBar() == SdkRute.PAGETYPE_HIDE) {
            hideStatusBar();
        }
        // With back hidden, the left button becomes the search entry; onClick makes the same
        // showSearch check to decide between search and finish.
        if (receptionParams.getShowBack() == SdkRute.PAGETYPE_HIDE) {//隐藏返回键，如果显示“搜索”，我们就设置搜索的样式，如果也不显示 "搜索"，则隐藏
            if (receptionParams.getShowSearch() == SdkRute.PAGETYPE_SHOW) {
                fb_titleBar_leftBtn.setButtonDrawable(R.mipmap.lzxsdk_ic_search_dark);//设置搜索样式
            } else {
                fb_titleBar_leftBtn.setVisibility(View.INVISIBLE);
            }
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Novel item = (Novel) adapter.getItem(position);
                if (item == null) return;
                // The placeholder is checked first, so tapping it opens the bookstore even in edit
                // mode.
                if (item.getId() == BookshelfAdapter.ADD_BOOK_ID) {
                    EventBus.getDefault().post("lzxsdk_select_page_bookstore");//跳到书城页面
                    SlsLogger.logEvent("bsf_add_book", "");
                } else if (view.getId() == R.id.ic_rootlayout && !BookshelfFragment.this.adapter.isEditMode()) {//非编辑模式，打开阅读页
                    ReaderPageConfig.jumpToReadPage(BookshelfFragment.class, getActivity(), item.getId() + "");
                } else if (view.getId() == R.id.ic_rootlayout && BookshelfFragment.this.adapter.isEditMode()) {//编辑模式，切换勾选
                    List data = BookshelfFragment.this.adapter.getData();
                    // Positions here index the data list, whose last element is the placeholder.
                    if (position == data.size() - 1) return;//排除加书按钮不能选
                    item.setChecked(!item.getChecked());//当前设置为反状态
                    // Adapter rows include the header, so the data index is shifted; with one
                    // header, data position 0 is row 1.
                    BookshelfFragment.this.adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    List<Novel> selectedNovels = BookshelfFragment.this.adapter.getSelectedNovels();
                    // The placeholder is excluded from the count. For example, 3 books plus the
                    // placeholder make 4 items, so 3 selected checks the box. setChecked fires
                    // only the checked-change listener (label and color), not the click listener,
                    // so no selection loop starts.
                    if (selectedNovels.size() == BookshelfFragment.this.adapter.getData().size() - 1) {// 勾选数组==书架列表数组
                        rbSelect.setChecked(true);
                    } else {
                        rbSelect.setChecked(false);
                    }
                    // The delete text turns red while at least one book is selected.
                    if (selectedNovels.size() > 0) {
                        rbDelect.setTextColor(ResourcesUtils.getColorInt(R.color.red));
                    } else {
                        rbDelect.setTextColor(ResourcesUtils.getColorInt(R.color.skin_textClor_dark));
                    }
                }
            }
        });

        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (!hasBook) return false;
                BookshelfAdapter bookshelfAdapter = (BookshelfAdapter) adapter;
                // Long press only enters edit mode; in edit mode it returns false, so the press is
                // not consumed.
                if (view.getId() == R.id.ic_rootlayout && !bookshelfAdapter.isEditMode()) {//进入长按编辑模式
                    bookshelfAdapter.enterEditMode();
                    llBottom.setVisibility(View.VISIBLE);
                    setEditText(false);//长按进入编辑模式，右上角显示为“ 取消 ”
                    return true;
                }
                return false;
            }
        });
        // The fragment handles all three buttons in its own onClick and tells them apart by view
        // id.
        rbDelect.setOnClickListener(this);
        fb_titleBar_leftBtn.setOnClickListener(this);
        fb_titleBar_rightBtn.setOnClickListener(this);
        setEditText(true);//普通模式，右上角显示为“ 编辑 ”

        // Only a user tap changes the selection; programmatic setChecked(false) on leaving edit
        // mode resets the label without touching the items.
        rbSelect.setOnClickListener(new View.OnClickListener() {//全选
            @Override
            public void onClick(View v) {
                if (rbSelect.isChecked()) {
                    adapter.selectAll();
                    rbDelect.setTextColor(ResourcesUtils.getColorInt(R.color.red));
                } else {
                    adapter.deselectAll();
                    rbDelect.setTextColor(ResourcesUtils.getColorInt(R.color.skin_textClor_dark));
                }
            }
        });

        rbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbSelect.setText("取消全选");
                    rbSelect.setTextColor(ResourcesUtils.getColorInt(R.color.rm_colorAccent));
                } else {
                    rbSelect.setText("全选");
                    rbSelect.setTextColor(ResourcesUtils.getColorInt(R.color.skin_textClor_dark));
                }
            }
        });

        // showBanner, showAd, onPause and onResume all dereference headViewHolder, so the header
        // is built before any presenter request.
        initHeadView();//headView初始化

        mPresenter.queryBookShelf();//书架内容
        mPresenter.reqBanner();//banner 推荐内容
        mPresenter.loadADConfig();//广告配置
        // EventBus throws when an object is registered twice, so this guard lets initView run
        // again safely.
        if (!EventBus.getDefault().isRegistered(this)) {//监听
            EventBus.getDefault().register(this);
        }
        mPresenter.fetchFloatingScreen(7);
    }


    private void initHeadView() {
        final View inflate = LayoutInflater.from(getContext()).inflate(R.layout.lzxsdk_head_bookshelf, null);
        // Drops any previous header so that repeated calls leave exactly one header.
        if (adapter.getHeaderLayoutCount() > 0) adapter.removeAllHeaderView();//初始化都只存在一个头布局
        headViewHolder = new HeadViewHolder(inflate);
        adapter.addHeaderView(inflate);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_bookshelf_delete) {//删除
            List<Novel> selectedNovels = adapter.getSelectedNovels();
            // The presenter is called only when something is selected, but the "1" event is logged
            // either way.
            if (selectedNovels != null && selectedNovels.size() > 0) {
                mPresenter.deleteBooks(selectedNovels);
            }
            SlsLogger.logEvent("bsf_edit_book", "1");
        } else if (id == R.id.btn_bookshelf_back) {//返回 / 跳 搜索
            // Opens search when the params ask for it; otherwise finishes the host.
            if (receptionParams != null && receptionParams.getShowSearch() == SdkRute.PAGETYPE_SHOW) {
                jumpTo(SearchActivity.class);
            } else {
                getContext().finish();
            }
        } else if (id == R.id.fb_titleBar_rightBtn) {
            // Toggles edit mode. Leaving it unchecks select-all, which resets its label through
            // the checked-change listener. Entering it sets the label, colors and delete color
            // directly, because an unchecked box gets no change callback.
            if (adapter.isEditMode()) {
                setEditText(true);
                adapter.exitEditMode();//退出编辑模式
                llBottom.setVisibility(View.GONE);
                rbSelect.setChecked(false);//全选 回到普通 删除按钮样式
                SlsLogger.logEvent("bsf_edit_book", "0");
            } else {
                setEditText(false);
                adapter.enterEditMode();//进入编辑模式
                rbSelect.setText("全选");
                rbSelect.setChecked(false);//全选 回到普通 删除按钮样式
                rbSelect.setTextColor(ResourcesUtils.getColorInt(R.color.skin_textClor_dark));
                rbDelect.setTextColor(ResourcesUtils.getColorInt(R.color.skin_textClor_dark));
                llBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 刷新书架列表
     */
    @Override
    public void refreshView(List<Novel> novels) {
        // Keeps the presenter's list itself and appends the placeholder to it in place, so the
        // placeholder is always the last element.
        this.novelList = novels;
        Novel novel = new Novel();
        novel.setId(BookshelfAdapter.ADD_BOOK_ID);//占位项，作为加书按钮
        novelList.add(novel);
        // A size of 1 or less means only the placeholder is left, so the edit button is disabled
        // and hidden.
        if (novelList.size() <= 1) {
            hasBook = false;
            fb_titleBar_rightBtn.setEnabled(false);
            fb_titleBar_rightBtn.setVisibility(View.GONE);
        } else {
            hasBook = true;
            fb_titleBar_rightBtn.setEnabled(true);
            fb_titleBar_rightBtn.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(novelList);
        // Recommendations are requested at most until refreshRecommend first runs, and never while
        // a deletion within the last cycle is recorded.
        if (hasDelRecommend || hasReqRecommend) return;
        mPresenter.reqRecommendBook();//推荐内容
    }

    @Override
    public void refreshRecommend(List<BookBannerBean> beanList) {
        hasReqRecommend = true;
        NovelDao novelDao = GreenDaoHelpter.getInstance().getDaoSession().getNovelDao();
        // Each bean whose id is not already in novelList becomes a recommended Novel. It is put at
        // the front of the list and inserted through NovelDao. Because added novels join
        // novelList, a repeated id later in beanList is skipped. Front insertion reverses the bean
        // order: beans A, B give B, A, then the saved books.
        for (BookBannerBean bean : beanList) {
            long id = bean.getId();
            boolean has = false;
            // novelList is set by refreshView, which is the only place that requests
            // recommendations, so it is filled before this runs.
            for (Novel novel : novelList) {
                if (novel.getId() == id) {//每一条推荐内容和现有书架作对比，如果有，就过滤掉
                    has = true;
                    break;
                }
            }
            if (!has) {// 如果没有，就增加
                Novel novel = new Novel();
                novel.setId(bean.getId());
                novel.setAuthor(bean.getAuthor());
                novel.setTitle(bean.getTitle());
                novel.setDesc(bean.getIntroduction());
                novel.setCoverUrl(bean.getCoverUrl());
                novel.setIsRecommend(true);
                novel.setInBookshelf(true);
                novel.setStatus(1);
                novel.setReadProgress(0);
                novel.setReadTime(System.currentTimeMillis());

                novelList.add(0, novel);
                novelDao.insert(novel);
            }
        }
        // No new list is handed over; the added rows come through novelList, the list given to
        // setNewData in refreshView.
        adapter.notifyDataSetChanged();
        // Same rule as refreshView, rechecked because recommendations may have turned an empty
        // shelf into a non-empty one.
        if (novelList.size() <= 1) {
            hasBook = false;
            fb_titleBar_rightBtn.setEnabled(false);
            fb_titleBar_rightBtn.setVisibility(View.GONE);
        } else {
            hasBook = true;
            fb_titleBar_rightBtn.setEnabled(true);
            fb_titleBar_rightBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * banner推荐
     */
    @Override
    public void showBanner(final List<BookBannerBean> beansList) {
        // The shadow wrapper and banner are made visible only once there is banner data.
        headViewHolder.sLayout.setVisibility(View.VISIBLE);
        headViewHolder.banner.setVisibility(View.VISIBLE);
        headViewHolder.banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The page position indexes beansList directly; the click is routed through
                // MultiBlockDispatchUtils as a novel-detail action carrying the book id.
                BookBannerBean bean = beansList.get(position);
                MultiBlockBean blockBean = new MultiBlockBean();
                blockBean.setActionType(MultiBlockDispatchUtils.ACTION_NOVEL_DETAIL);
                blockBean.setActionValue(String.valueOf(bean.getId()));
                MultiBlockDispatchUtils.getInstance().dispatch(getContext(), blockBean, BookshelfFragment.class);
            }
        });
        headViewHolder.banner.setPages(beansList, new BannerViewHolderCreator() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BookBannerHolder();
            }
        });
        headViewHolder.banner.start();
    }

    private void renderDirect(AdServerConfig adConfigBean) {
        // Uses the first direct entry, so the config must hold at least one. Direct ads get no
        // auto-refresh here.
        DirectAdBean directAdBean = adConfigBean.getDirect().get(0);
        headViewHolder.hbsf_adFrameLayout.setVisibility(View.VISIBLE);
        AdRenderConfig adRenderConfig = new AdRenderConfig(adConfigBean, ClientCenter.getEnterpoint(),
                ClientAuthorizeUtils.getINSTANCE().getCacheUidLong(), directAdBean);
        AdStencilLoadInfo adStencilLoadInfo = new AdStencilLoadInfo(getActivity(), headViewHolder.hbsf_adFrameLayout);
        // The horizontal indent is twice the large margin, one for each side, and padding is 5dp
        // on every side.
        adStencilLoadInfo.setStencilViewHorizontalIndent(ResourcesUtils.getDimensionInt(R.dimen.component_margin_large) * 2);
        adStencilLoadInfo.setPaddingLeftPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        adStencilLoadInfo.setPadingRightPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        adStencilLoadInfo.setPadingTopPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        adStencilLoadInfo.setPadingBottomPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        iAdRender.renderWithStencil(adRenderConfig, adStencilLoadInfo, new IRenderListener() {
            @Override
            public void onAdShow(AdRenderConfig adRenderConfig) {
            }

            @Override
            public void onClick(AdRenderConfig adRenderConfig) {
                AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_CLICK, getContext());
            }

            @Override
            public void onError(AdException e) {}

            @Override
            public void onClickClose() {
                // Closing hides the frame; it becomes visible again on the next render, for
                // example from onResume.
                headViewHolder.hbsf_adFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Renders a network ad into the header frame. Each show schedules another call to this method,
     * so the refresh repeats until clearAdRunnable or onDestroy cancels it.
     */
    public void renderAd(final AdServerConfig adConfigBean) {
        headViewHolder.hbsf_adFrameLayout.setVisibility(View.VISIBLE);
        AdRenderConfig adRenderConfig = new AdRenderConfig(adConfigBean, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong());
        AdStencilLoadInfo adStencilLoadInfo = new AdStencilLoadInfo(getActivity(), headViewHolder.hbsf_adFrameLayout);
        adStencilLoadInfo.setStencilViewHorizontalIndent(ResourcesUtils.getDimensionInt(R.dimen.component_margin_large) * 2);
        adStencilLoadInfo.setPaddingLeftPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        adStencilLoadInfo.setPadingRightPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        adStencilLoadInfo.setPadingTopPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        adStencilLoadInfo.setPadingBottomPx(ResourcesUtils.getDimensionInt(R.dimen.dp_5));
        iAdRender.renderWithStencil(adRenderConfig, adStencilLoadInfo, new IRenderListener() {
            @Override
            public void onAdShow(AdRenderConfig adRenderConfig) {//在此作自动刷新
                // Checks getAdPrduct, while showAd chooses the path with getPriorityAdPrduct.
                if (adConfigBean.getAdPrduct() != AdPrduct.DIRECT) {
                    if (adRunnable == null) {
                        adRunnable = new AdAutoLoadRunnable(headViewHolder.hbsf_adFrameLayout, new AdAutoLoadCallBack() {
                            @Override
                            public void conform() {
                                LzxLog.iSimple("adRunnable 自动计时重刷-shelf");
                                renderAd(adConfigBean);
                            }
                        });
                    }
                    LzxLog.iSimple("adRunnable 开启自动重刷-shelf");
                    // Cancelling first keeps at most one refresh pending, even when onAdShow fires
                    // repeatedly.
                    headViewHolder.hbsf_adFrameLayout.removeCallbacks(adRunnable);
                    // The interval has a floor of 10 seconds: a value of 5 gives 10,000 ms, and a
                    // value of 30 gives 30,000 ms.
                    int interval = adConfigBean.getInterval() >= 10 ? adConfigBean.getInterval() : 10;
                    headViewHolder.hbsf_adFrameLayout.postDelayed(adRunnable, interval * 1000);
                }
            }

            @Override
            public void onClick(AdRenderConfig adRenderConfig) {
                // A click replaces the clicked ad with a fresh render straight away, then reports
                // the click.
                renderAd(adConfigBean);
                AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_CLICK, getContext());
            }

            @Override
            public void onError(AdException e) {}

            @Override
            public void onClickClose() {
                headViewHolder.hbsf_adFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 收到广告请求的数据
     */
    @Override
    public void showAd(final AdServerConfig adConfigBean) {
        // onResume passes the stored config, which is null until the presenter first delivers one,
        // so null is ignored.
        if (adConfigBean == null) return;
        this.adConfigBean = adConfigBean;

        AdPrduct adPrduct = adConfigBean.getPriorityAdPrduct();
        if (adPrduct == AdPrduct.DIRECT) {
            renderDirect(adConfigBean);
        } else {
            renderAd(adConfigBean);
        }
    }

    /**
     * 重新设置编辑
     */
    private void setEditText(boolean isEdit) {
        // true shows "编辑" for normal mode; false shows "取消" while in edit mode.
        if (isEdit) {
            fb_titleBar_rightBtn.setText("编辑");
        } else {
            fb_titleBar_rightBtn.setText("取消");
        }
    }

    /**
     * 删除完成后的操作
     */
    @Override
    public void onDeleteComplete() {
        setEditText(true);
        adapter.exitEditMode();//关闭编辑模式
        llBottom.setVisibility(View.GONE);

        // This fragment receives its own event and reloads the shelf from the local store.
        EventBus.getDefault().post(EVENT_REFRESH_BOOKSHELF);//通知刷新书架
    }


    @Override
    public void onPause() {
        super.onPause();
        headViewHolder.banner.pause();
        // Stops the pending ad refresh; onResume restarts it by rendering again through showAd.
        clearAdRunnable();
    }

    private void clearAdRunnable() {
        if (adRunnable != null)headViewHolder.hbsf_adFrameLayout.removeCallbacks(adRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (headViewHolder != null) {
            headViewHolder.banner.pause();
        }
        // Cancels any pending refresh before the renderer is destroyed, so the runnable cannot
        // render with a destroyed renderer.
        if (adRunnable != null) headViewHolder.hbsf_adFrameLayout.removeCallbacks(adRunnable);
        iAdRender.destory();
    }

    @Subscribe
    public void reciveEvent(String eventId) {
        // A shelf event reloads local data only. A user-info event first re-authorizes and then
        // queries the shelf again, ignoring failure and missing permission.
        if (TextUtils.equals(eventId, EVENT_REFRESH_BOOKSHELF)) {// 刷新书架
            mPresenter.queryLocalBookShelf();
        } else if (TextUtils.equals(eventId, UserHelpter.EVENT_REFRESH_USERINFO)) { //刷新用户信息后重新查询书架
            ClientAuthorizeUtils.getINSTANCE().fetchUidAndAuthorize(new ClientAuthorizeListener() {
                @Override
                public void onSuccess(String uniqueid) {
                    mPresenter.queryBookShelf();
                }

                @Override
                public void onFailed(String code) {}

                @Override
                public void onPermissionMissing() {}
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-renders the last ad config, which also restarts auto-refresh for network ads.
        showAd(adConfigBean);
        headViewHolder.banner.start();

        // The root view must be focusable and focused to receive key events; the listener is set
        // again on every resume.
        getView().setFocusableInTouchMode(true);//返回键退出编辑模式
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back in edit mode leaves edit mode and consumes the key; otherwise it returns
                // false so normal back handling goes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK &&
                        adapter != null && adapter.isEditMode()) {
                    setEditText(true);
                    adapter.exitEditMode();//退出编辑模式
                    llBottom.setVisibility(View.GONE);
                    rbSelect.setChecked(false);//全选 回到普通 删除按钮样式
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * headview ViewHolder
     */
    private class HeadViewHolder {
        /**
         * Holds the header views that the banner, ad and lifecycle methods reach through
         * headViewHolder.
         */
        MZBannerView banner;//推荐
        FrameLayout hbsf_adFrameLayout;//广告banner
        FrameLayout sLayout;//阴影包裹

        public HeadViewHolder(View headView) {
            sLayout = headView.findViewById(R.id.bsf_shadow_layout);
            banner = headView.findViewById(R.id.bsf_mzbanner);
            banner.setIndicatorVisible(true);
            banner.setIndicatorRes(R.drawable.lzxsdk_indicator_normal_dark, R.drawable.lzxsdk_indicator_selected_2);

            hbsf_adFrameLayout = headView.findViewById(R.id.hbsf_adFrameLayout);
        }
    }
}

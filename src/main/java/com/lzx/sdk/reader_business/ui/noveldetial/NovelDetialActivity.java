/*
 * Shows one novel's detail page and lets the user collect it, share it, add it to the bookshelf,
 * open the catalog, read the first chapter and browse recommendations. The activity acts as the
 * view for NovelDetialPresenter: initView calls queryData, which either requests a uid first
 * (refreshUid then asks for the novel) or asks for the novel right away. refreshView then fills
 * the page and asks the presenter for the first chapter (showFirstChapter) and the ad config
 * (showAd). novelId, uid and novel are shared by all the click handlers, and a recommendation tap
 * reloads this same activity with a new novelId.
 */
package com.lzx.sdk.reader_business.ui.noveldetial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.adapter.recycler.list.BaseItemAdapter;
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
import com.lzx.reception.LZXReadSDKRute;
import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.adapter.NovelListAdapter2;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.custom_view.MyScrollView;
import com.lzx.sdk.reader_business.custom_view.ColorClickableSpan;
import com.lzx.sdk.reader_business.custom_view.NovelTagMovementMethod;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.ShareBean;
import com.lzx.sdk.reader_business.http.contact.ServiceCode;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.sdk_center.RemindListener;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.share.SDKShareBroadCastReceiver;
import com.lzx.sdk.reader_business.slslog.SlsLogger;
import com.lzx.sdk.reader_business.ui.CommonFragmentAct;
import com.lzx.sdk.reader_business.ui.cataloglistact.CatalogListActActivity;
import com.lzx.sdk.reader_business.ui.dialog.ShareDialog;
import com.lzx.sdk.reader_business.ui.fragment.bookshelf.BookshelfFragment;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseActivity;
import com.lzx.sdk.reader_business.ui.novellist.NovelListActivity;
import com.lzx.sdk.reader_business.ui.read_ui.dialog.OffShelfDialog;
import com.lzx.sdk.reader_business.ui.read_ui.readingpage.ReaderPageConfig;
import com.lzx.sdk.reader_business.utils.CodeTrackUtils;
import com.lzx.sdk.reader_business.utils.CountUtils;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.NovelActionUtils;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.SignUtils;
import com.lzx.sdk.reader_business.utils.SyncBookshelfUtils;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.lzx.sdk.reader_business.utils.dbUtils.GreenDaoHelpter;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NovelDetialActivity extends MVPBaseActivity<NovelDetialContract.View, NovelDetialPresenter> implements NovelDetialContract.View {
    public static final String TAG = "NovelDetialActivity";
    MyScrollView and_scrollview;//滚动布局
    FrameLayout hnd_adFrameLayout;//广告布局
    View and_statusBar;//状态栏占位
    RadioButton hnd_back;//返回
    RadioButton hnd_collection;//收藏
    RadioButton hnd_share;//分享
    TextView tv_NovelName;//小说标题
    TextView tv_authorName;//作者姓名
    TextView tv_NovelTag;//小说标签
    TextView tv_score;//小说评分
    RatingBar hnd_ratingBar_score;//小说评分等级
    ImageView iv_conver;//小说封面
    ImageView iv_converBg;//小说封面背景
    View and_fl_editor;//小编推荐
    View and_fl_editor_text;//小编文字推荐
    ImageView iv_remark_bg;//小编推荐图片
    TextView tv_editorContent;//小编评论
    TextView tv_intro;//简介
    ImageButton btn_inttro_expand;//简介展开收起按钮
    View hnd_ll_catalog;//目录
    TextView tv_latestChapter;//最新章节
    TextView tv_index;//目录，最左侧文案
    View hnd_ll_recommend;//底部推荐视图
    RadioButton tv_change_recommend;//换一换
    RecyclerView and_recyclerview;//推荐列表
    TextView tv_firstChapterName;//首章标题
    TextView tv_firstChapterContent;//首章内容
    View and_ll_chapterExpand;//首章展开收起按钮
    TextView tv_firstChapterHint;//首章按钮提示
    View and_ll_firstChapter;//首章视图
    View and_ll_firstChapter_float;//首章悬浮视图
    TextView tv_firstChapterName_sub;//首章标题（悬浮视图）
    ImageView iv_back_top;//返回顶部
    Button btn_add_to_bookShelf;//加入书架 按钮
    Button btn_openBook;//立即阅读 按钮

    TextView tvDisclaimer;//小说免责声明
    View error_view;

    /**
     * Id of the novel currently shown; it is replaced when a recommended novel is tapped, so later
     * catalog, read and log actions use the new id.
     */
    private String novelId;
    private NovelListAdapter2 adapter;
    /**
     * Stays null until refreshUid succeeds or a user-info event supplies one; null makes the
     * collect button ask the user to log in instead of calling the presenter.
     */
    private String uid;
    /**
     * Set in refreshView before setCheckBookShelf runs, because setCheckBookShelf and shareNovel
     * read its id and fields.
     */
    private Novel novel;
    private int scrollY = 0;
    private boolean isCollected = false;
    private boolean isIntroExpand = false;
    /**
     * Last ad config received in showAd, kept so onResume can render the same ad again; it stays
     * null until the presenter delivers one.
     */
    private AdServerConfig adConfigBean;
    private IAdRender iAdRender;
    private OffShelfDialog offShelfDialog;
    private int offset = 0;

    @Override
    public void onLayoutLoaded(Bundle savedInstanceState) {
        // Without a host app context the page cannot work, so it finishes before super runs, and
        // none of the layout or data setup happens.
        if (SdkRute.getHostAppContext() == null) {
            finish();
            return;
        }
        super.onLayoutLoaded(savedInstanceState);
    }

    /**
     * 获取从上一个界面传递过来的小说id，通过scheme方式进入时从uri中解析
     */
    @Override
    protected void initIntentData() {
        ReceptionParams receptionParams = getReceptionParams();
        // An intent with the "lzxreader" scheme carries the novel id in the "actionValue" query
        // parameter. A fresh ReceptionParams is built for it and written back into the intent
        // extras, with the scheme page name, in place of whatever the launcher passed.
        if (getIntent() != null && "lzxreader".equals(getIntent().getScheme())) {
            Uri uri = getIntent().getData();
            ClientCenter.setEnterpoint(SdkRute.SCHEME_TYPE_NDA);
            receptionParams = new ReceptionParams();
            receptionParams.setReceptionType(LZXReadSDKRute.RUTE_NOVEL_DETAIL);
            receptionParams.setSourceId(uri.getQueryParameter("actionValue"));
            receptionParams.setSourceType(SdkRute.SCHEME_TYPE_NDA);
            receptionParams.setShowTitleBar(SdkRute.PAGETYPE_SHOW);
            receptionParams.setShowBack(SdkRute.PAGETYPE_SHOW);
            receptionParams.setShowStatusBar(SdkRute.PAGETYPE_SHOW);
            receptionParams.setShowSearch(SdkRute.PAGETYPE_HIDE);
            getIntent().putExtra("params", receptionParams);
            getIntent().putExtra("pvName", SdkRute.SCHEME_TYPE_PVN);
        }
        // The novel id comes from the reception params when there are any; otherwise it falls back
        // to the plain "novelId" string extra, and it stays null if neither exists.
        if (receptionParams != null) {
            novelId = getReceptionParams().getSourceId();
        } else if (getIntent() != null) {
            novelId = getIntent().getStringExtra("novelId");//获取到小说id
        }
        LzxLog.d(TAG, "novelId = %s", novelId);
        adapter = new NovelListAdapter2();//初始化推荐列表适配器
        adapter.setFirstOnly(false);
        // One renderer serves this activity's whole life; both ad paths reuse it, and onDestroy
        // releases it.
        iAdRender = AdZoom.getBuilder().buildRender();//初始化广告渲染
        offset = ResourcesUtils.getDimensionInt(R.dimen.dp_22);//当首章滑动到一定位置时（与顶部的距离小于offset），启用悬浮视图
    }

    /**
     * 绑定本类中的视图
     */
    private void bindView() {
        and_scrollview = findViewById(R.id.and2_scrollview);
        and_statusBar = findViewById(R.id.and2_statusBar);
        hnd_back = findViewById(R.id.and2_back);
        hnd_collection = findViewById(R.id.and2_collection);
        hnd_share = findViewById(R.id.and2_share);
        tv_NovelName = findViewById(R.id.and2_novel_title);
        tv_authorName = findViewById(R.id.and2_novel_author);
        tv_NovelTag = findViewById(R.id.and2_novel_tag);
        tv_score = findViewById(R.id.and2_novel_score);
        hnd_ratingBar_score = findViewById(R.id.and2_novel_ratingbar);
        iv_conver = findViewById(R.id.and2_novel_img);
        iv_converBg = findViewById(R.id.and2_head_background);
        and_fl_editor = findViewById(R.id.and2_novel_remark);
        and_fl_editor_text = findViewById(R.id.and2_novel_remark_text);
        iv_remark_bg = findViewById(R.id.and2_novel_remark_img);
        tv_editorContent = findViewById(R.id.and2_novel_remark_content);
        tv_intro = findViewById(R.id.and2_novel_intro);
        btn_inttro_expand = findViewById(R.id.and2_novel_intro_expand);
        hnd_ll_catalog = findViewById(R.id.and2_novel_index_layout);
        tv_latestChapter = findViewById(R.id.and2_novel_latest_chapter);
        hnd_adFrameLayout = findViewById(R.id.and2_adFrameLayout);
        and_ll_firstChapter = findViewById(R.id.and2_novel_first_chapter);
        and_ll_firstChapter_float = findViewById(R.id.and2_novel_first_chapter_float);
        tv_firstChapterName = findViewById(R.id.and2_novel_first_chapter_title);
        tv_firstChapterName_sub = findViewById(R.id.and2_novel_first_chapter_title_sub);
        tv_index = findViewById(R.id.and2_novel_index);
        tv_firstChapterContent = findViewById(R.id.and2_novel_first_chapter_content);
        tv_firstChapterHint = findViewById(R.id.and2_novel_first_chapter_hint);
        and_ll_chapterExpand = findViewById(R.id.and2_novel_first_chapter_expand);
        iv_back_top = findViewById(R.id.and2_go_top);
        hnd_ll_recommend = findViewById(R.id.and2_recommend);
        tv_change_recommend = findViewById(R.id.and2_change_recommend);
        and_recyclerview = findViewById(R.id.and2_recyclerview);
        tvDisclaimer = findViewById(R.id.and2_disclaimer);
        btn_add_to_bookShelf = findViewById(R.id.and2_add_to_bookshelf);
        btn_openBook = findViewById(R.id.and2_read_now);
        // The error view is shown by onFaild; tapping it hides it and retries the whole load for
        // the current novelId.
        error_view = findViewById(R.id.ve_rootView);
        error_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                error_view.setVisibility(View.GONE);
                queryData(novelId);
            }
        });
        // The share button is shown only when ClientCenter.isNonSdk() is true.
        if (ClientCenter.isNonSdk()) {
            hnd_share.setVisibility(View.VISIBLE);
        } else {
            hnd_share.setVisibility(View.GONE);
        }
    }

    @Override
    protected void createdView(Bundle state) {
        setContentLayout(R.layout.lzxsdk_activity_novel_detial_2);
        bindView();
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // reciveEvent then gets bookshelf and user-info events until onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hiddenTitleBar();
        removeStatusBar();
        // The system status bar is removed, so this placeholder view takes the status bar height
        // and a transparent background to keep content below the system icons.
        int height = ResourcesUtils.getStateBarHeight();
        ViewGroup.LayoutParams layoutParams = and_statusBar.getLayoutParams();
        layoutParams.height = height;
        and_statusBar.setLayoutParams(layoutParams);
        and_statusBar.setBackgroundResource(R.color.transparent);
        hnd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        hnd_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting needs a logged-in uid; without one only the login reminder dialog is
                // shown, and both of its callbacks do nothing here.
                if (uid == null) {
                    clientAuthorizeUtils.showNofiyClientLoginDialog(NovelDetialActivity.this, new RemindListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {

                        }
                    });
                    return;
                }
                // The button is disabled until refreshCollect or refreshDelete answers, which
                // blocks duplicate requests; it is enabled again even on failure, and in that case
                // isCollected is left unchanged.
                hnd_collection.setClickable(false);
                if (isCollected) {
                    mPresenter.deleteCollect(uid, novelId);
                } else {
                    mPresenter.requestCollect(uid, novelId);
                }
            }
        });
        hnd_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share dialog is created once and reused. Types 204 and 205 also call their
                // matching timing setter before shareNovel runs.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(NovelDetialActivity.this);
                    shareDialog.setListener(new ShareDialog.Listener() {
                        @Override
                        public void onChecked(int type) {
                            if (type == 204) {
                                setShareQQTiming();
                            } else if (type == 205) {
                                setShareQQzoneTiming();
                            }
                            shareNovel(type);
                        }
                    });
                }
                shareDialog.show();
            }
        });

        and_recyclerview.setHasFixedSize(false);
        // Three columns with vertical scrolling disabled, so the grid lays out all its rows inside
        // the outer scroll view instead of scrolling on its own.
        and_recyclerview.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        and_recyclerview.setAdapter(adapter);
        btn_inttro_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotation 180 marks the collapsed state and 0 the expanded one. Collapsing limits
                // the intro to 3 lines, and expanding uses 1000 lines as a practical no-limit;
                // refreshView starts every novel collapsed.
                if (isIntroExpand) {
                    btn_inttro_expand.setRotation(180);
                    tv_intro.setMaxLines(3);
                    isIntroExpand = false;
                } else {
                    btn_inttro_expand.setRotation(0);
                    tv_intro.setMaxLines(1000);
                    isIntroExpand = true;
                }
            }
        });
        tv_change_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.changeRecommend(novelId);
                SlsLogger.logEvent("nd_recommend_refresh", novelId);
            }
        });
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                Novel novel = (Novel) adapter.getItem(position);
                if (novel != null) {
                    // A recommended novel is loaded into this same activity, not a new one, by
                    // replacing novelId and running the full query again.
                    novelId = "" + novel.getId();
                    queryData(novelId);
                    SlsLogger.logEvent("nd_recommend_novel", novelId);
                }
            }
        });
        and_scrollview.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The floating chapter header and back-to-top button show only while the first
                // chapter is visible and fully expanded and its top has scrolled past by more than
                // offset. Example: with a top of 1200 px and an offset of 66 px, they appear once
                // scrollY exceeds 1266 and hide again below it.
                if (and_ll_firstChapter.getVisibility() == View.VISIBLE && isFirstChapterExpand) {
                    if (scrollY > (and_ll_firstChapter.getTop() + offset)) {
                        and_ll_firstChapter_float.setVisibility(View.VISIBLE);
                        iv_back_top.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                and_ll_firstChapter_float.setVisibility(View.GONE);
                iv_back_top.setVisibility(View.GONE);
            }
        });
        and_ll_chapterExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap expands the chapter to its full text; once it is expanded, the
                // same button opens the reader for this novel, passing 1 as the chapter argument.
                if (isFirstChapterExpand) {//如果首章目前是展开了，点击该按钮后就是跳转到阅读页
                    ReaderPageConfig.jumpToReadPage(NovelDetialActivity.class, NovelDetialActivity.this, novelId, 1);
                    SlsLogger.logEvent("nd_first_chapter_readnext", novelId);
                } else {
                    isFirstChapterExpand = true;
                    setFirstChapterStatu(isFirstChapterExpand);
                    SlsLogger.logEvent("nd_first_chapter_readall", novelId);
                }
            }
        });
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to the top also collapses the first chapter, which makes the scroll
                // listener hide the floating header on the next scroll event.
                isFirstChapterExpand = false;
                and_scrollview.scrollTo(0, 0);
                setFirstChapterStatu(isFirstChapterExpand);
            }
        });
        // The first load uses the id read in initIntentData, so initIntentData must run before
        // initView.
        queryData(novelId);
        mPresenter.fetchFloatingScreen(12);
    }

    private void queryData(String novelId) {
        SlsLogger.logEvent("nd_load_novel",novelId);
        // The authorization singleton is fetched again on every load and kept in a field, which
        // reciveEvent later needs for its uid refresh.
        clientAuthorizeUtils = ClientAuthorizeUtils.getINSTANCE();
        // With operator permission the uid is fetched first, and refreshUid then requests the
        // novel with or without it; without permission the novel is requested anonymously right
        // away.
        if (clientAuthorizeUtils.checkUserOperatorPermission()) {//有权限时先获取uid，再请求小说信息
            mPresenter.requestUid(clientAuthorizeUtils);
        } else {
            mPresenter.requestNovelInfo(null, novelId);
        }
    }

    private ShareDialog shareDialog;
    private ClientAuthorizeUtils clientAuthorizeUtils;
    /**
     * Static, so the one-second guard applies across every caller and every instance in the
     * process.
     */
    private static long lastJumpTime;

    /**
     * 启动小说详情页，防止高频率重复启动
     */
    public static void jumpToNovelDetialActivity(Class clazz, Context context, long novelId, long chapterId, int action) {
        long now = System.currentTimeMillis();
        // A call within one second of the previous call is dropped but still moves lastJumpTime
        // forward. So taps spaced 600 ms apart keep being dropped after the first one, until a
        // full second passes with no call.
        if (now - lastJumpTime < 1000L) {//设置跳转间隔
            lastJumpTime = now;
            return;
        } else {
            lastJumpTime = now;
        }

        ReceptionParams receptionParams = new ReceptionParams();
        receptionParams.setReceptionType(LZXReadSDKRute.RUTE_NOVEL_DETAIL);
        receptionParams.setSourceId("" + novelId);
        receptionParams.setSourceType("");
        receptionParams.setShowTitleBar(SdkRute.PAGETYPE_SHOW);
        receptionParams.setShowBack(SdkRute.PAGETYPE_SHOW);
        receptionParams.setShowStatusBar(SdkRute.PAGETYPE_SHOW);
        receptionParams.setShowSearch(SdkRute.PAGETYPE_HIDE);
        // An action of -1 opens this page directly; any other action goes to NovelActionUtils
        // along with the novel and chapter ids.
        if (action == -1) {
            Intent intent = new Intent(context, NovelDetialActivity.class);
            intent.putExtra("params", receptionParams);
            intent.putExtra("pvName", clazz.getSimpleName());
            context.startActivity(intent);
        } else {
            NovelActionUtils.handlerNovelAction(context, clazz, receptionParams,
                    novelId, chapterId, action);
        }
    }

    public static void jumpToNovelDetialActivity(Class clazz, Context context, String novelId) {
        // Long.valueOf throws NumberFormatException for a non-numeric id; -1 is passed for both
        // the chapter and the action, so this overload always opens the detail page directly.
        jumpToNovelDetialActivity(clazz, context, Long.valueOf(novelId), -1, -1);
    }

    @Override
    public void refreshUid(boolean success, String uid) {
        // The uid is stored only when the fetch succeeded with a non-null value; in every case the
        // novel is requested, anonymously on failure.
        if (success && uid != null) {
            mPresenter.requestNovelInfo(uid, novelId);
            this.uid = uid;
        } else {
            mPresenter.requestNovelInfo(null, novelId);
        }
    }

    /**
     * 当广告点击后，上报广告是否完成的任务
     */
    private void reportAdWelfareTask() {
        AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_CLICK, this);
    }

    /**
     * 渲染直投广告
     */
    private void renderDirectAd(AdServerConfig adConfigBean) {
        // Only the first direct ad bean is used, so the config's direct list must be non-empty
        // when the priority product is DIRECT.
        DirectAdBean directAdBean = adConfigBean.getDirect().get(0);
        hnd_adFrameLayout.setVisibility(View.VISIBLE);
        AdRenderConfig adRenderConfig = new AdRenderConfig(adConfigBean, ClientCenter.getEnterpoint()
                , ClientAuthorizeUtils.getINSTANCE().getCacheUidLong(), directAdBean);
        AdStencilLoadInfo adStencilLoadInfo = new AdStencilLoadInfo(this, hnd_adFrameLayout);
        // The template is indented horizontally by twice the large component margin and padded on
        // the right by the elevation_l dimension; renderMoreAd uses the same layout values.
        adStencilLoadInfo.setStencilViewHorizontalIndent(ResourcesUtils.getDimensionInt(R.dimen.component_margin_large) * 2);
        adStencilLoadInfo.setPadingRightPx(ResourcesUtils.getDimensionInt(R.dimen.elevation_l));
        iAdRender.renderWithStencil(adRenderConfig, adStencilLoadInfo, new IRenderListener() {
            @Override
            public void onAdShow(AdRenderConfig adRenderConfig) {

            }

            @Override
            public void onClick(AdRenderConfig adRenderConfig) {
                reportAdWelfareTask();
            }

            @Override
            public void onClickClose() {
                // Closing the ad or a render error hides the whole ad container so no empty space
                // is left.
                hnd_adFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(AdException e) {
                hnd_adFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 渲染非直投广告
     */
    public void renderMoreAd(AdServerConfig adConfigBean) {
        hnd_adFrameLayout.setVisibility(View.VISIBLE);
        AdRenderConfig adRenderConfig = new AdRenderConfig(adConfigBean, ClientCenter.getEnterpoint()
                , ClientAuthorizeUtils.getINSTANCE().getCacheUidLong());
        AdStencilLoadInfo adStencilLoadInfo = new AdStencilLoadInfo(this, hnd_adFrameLayout);
        adStencilLoadInfo.setStencilViewHorizontalIndent(ResourcesUtils.getDimensionInt(R.dimen.component_margin_large) * 2);
        adStencilLoadInfo.setPadingRightPx(ResourcesUtils.getDimensionInt(R.dimen.elevation_l));
        iAdRender.renderWithStencil(adRenderConfig, adStencilLoadInfo, new IRenderListener() {

            @Override
            public void onAdShow(AdRenderConfig adRenderConfig) {

            }

            @Override
            public void onClick(AdRenderConfig adRenderConfig) {
                // After a click, the ad is rendered again with the same config, giving the slot a
                // new ad, and the click is reported to the ad welfare task.
                renderMoreAd(adConfigBean);
                reportAdWelfareTask();
            }

            @Override
            public void onClickClose() {
                hnd_adFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(AdException e) {
                hnd_adFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void refreshDelete(boolean falg) {
        // The flag is the success of the delete request; only on success do the icon and
        // isCollected switch to uncollected.
        hnd_collection.setClickable(true);
        if (falg) {
            isCollected = false;
            hnd_collection.setButtonDrawable(R.mipmap.lzxsdk_ic_collection_light);
            ToastUtils.showSimple("取消收藏成功");
        }
    }

    @Override
    public void refreshCollect(boolean falg) {
        hnd_collection.setClickable(true);
        if (falg) {
            isCollected = true;
            hnd_collection.setButtonDrawable(R.mipmap.lzxsdk_ic_collected_light);
            ToastUtils.showSimple("收藏成功");
        }
    }

    @Override
    public void refreshRecommend(List<Novel> listData) {
        adapter.setNewData(listData);
        // The adapter always gets the new list, but the section is only made visible for a
        // non-empty list; an empty result leaves its visibility as it was.
        if (listData != null && listData.size() > 0) {
            hnd_ll_recommend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshView(final Novel novelDetailBean) {
        error_view.setVisibility(View.GONE);
        // The server's collect status (1 means collected) is applied only when a uid is known;
        // otherwise the icon and isCollected keep their current state.
        if (uid != null && novelDetailBean.getCollectStatus() != null) {
            //默认收藏图标，小说收藏之后设置为收藏图标
            int drawable = novelDetailBean.getCollectStatus() == 1 ? R.mipmap.lzxsdk_ic_collected_light : R.mipmap.lzxsdk_ic_collection_light;
            hnd_collection.setButtonDrawable(drawable);
            isCollected = novelDetailBean.getCollectStatus() == 1;
        }
        // The novel must be stored before setCheckBookShelf, which loads the local record by this
        // novel's id.
        novel = novelDetailBean;
        setCheckBookShelf();
        if (novelDetailBean != null) {
            ImageLoadUtils.loadBulrImage(this, iv_converBg, novelDetailBean.getCoverUrl());
            ImageLoadUtils.loadRightAngleImage(this, iv_conver, novelDetailBean.getCoverUrl());
            tv_NovelName.setText(novelDetailBean.getTitle());

            int color = ResourcesUtils.getColorInt(R.color.rm_colorAccent);
            StringBuilder authorInfo = new StringBuilder();
            if (!TextUtils.isEmpty(novelDetailBean.getAuthor())) {
                authorInfo.append(novelDetailBean.getAuthor());
            }
            if (!TextUtils.isEmpty(novelDetailBean.getCopyright())) {
                authorInfo.append(" | ");
                authorInfo.append(novelDetailBean.getCopyright());
            }
            tv_authorName.setText(authorInfo);

            StringBuilder sbNovelTag = new StringBuilder();
            // Only the third-level classification gets the accent color and a click, over
            // characters 0 to its length. For the classification "玄幻" on a finished novel, the
            // text reads "玄幻·已完结" and the span covers the first 2 characters; with no
            // classification firstIndex stays 0 and the spans cover no characters.
            int firstIndex = 0;//保存项目单独标记的位置,目前只有第一个分类单独标记
            if (!TextUtils.isEmpty(novelDetailBean.getThirdLevelClassify())) {
                sbNovelTag.append(novelDetailBean.getThirdLevelClassify());
                firstIndex = novelDetailBean.getThirdLevelClassify().length();
            }
            sbNovelTag.append("·").append(novelDetailBean.getIsFinish() == 1 ? "已完结" : "连载中");
            String wordCount = CountUtils.formatNovelTextCount(novelDetailBean.getTextCount());
            if (!TextUtils.isEmpty(wordCount)) {
                sbNovelTag.append("·").append(wordCount);
            }
            SpannableString spClassify = new SpannableString(sbNovelTag);
            spClassify.setSpan(new ForegroundColorSpan(color), 0, firstIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The classification opens a list of its novels only when it has a positive id;
            // NovelTagMovementMethod is set so the clickable span receives taps.
            if (novelDetailBean.getThirdNovelClassifyId() > 0) {
                spClassify.setSpan(new ColorClickableSpan(color, Color.WHITE, Color.BLACK) {
                    @Override
                    public void onClick(View widget) {
                        NovelListActivity.jumpToNovelListActivity(NovelDetialActivity.class, NovelDetialActivity.this,
                                novelDetailBean.getThirdNovelClassifyId(), novelDetailBean.getThirdLevelClassify());
                        SlsLogger.logEvent("nd_third_classlevel",novelId);
                    }
                }, 0, firstIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tv_NovelTag.setMovementMethod(new NovelTagMovementMethod());
            tv_NovelTag.setText(spClassify);

            // Editor type 1 shows the text comment. Type 2 prefers the image and falls back to the
            // text. Any other type hides the block. With type 1 or 2 and no content, the block's
            // visibility is left as it was.
            if (novelDetailBean.getEditorType() == 1) {
                if (!(TextUtils.isEmpty(novelDetailBean.getEditorComment()))) {
                    and_fl_editor.setVisibility(View.VISIBLE);
                    and_fl_editor_text.setVisibility(View.VISIBLE);
                    tv_editorContent.setText(novelDetailBean.getEditorComment());
                }
            } else if (novelDetailBean.getEditorType() == 2) {
                if (!(TextUtils.isEmpty(novelDetailBean.getEditorImage()))) {
                    and_fl_editor.setVisibility(View.VISIBLE);
                    iv_remark_bg.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadRightAngleImage(this, iv_remark_bg, novelDetailBean.getEditorImage());
                } else {
                    if (!(TextUtils.isEmpty(novelDetailBean.getEditorComment()))) {
                        and_fl_editor.setVisibility(View.VISIBLE);
                        and_fl_editor_text.setVisibility(View.VISIBLE);
                        tv_editorContent.setText(novelDetailBean.getEditorComment());
                    }
                }
            } else {
                and_fl_editor.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(novelDetailBean.getIntroduction())) {
                tv_intro.setVisibility(View.GONE);
            } else {
                tv_intro.setVisibility(View.VISIBLE);
            }
            // The full text is laid out first, and the posted check runs after layout so
            // getLineCount sees the real line count. More than 3 lines collapses the intro to 3
            // and shows the expand button; otherwise the button is hidden.
            tv_intro.setMaxLines(1000);
            // Two full-width spaces indent the first line of the introduction.
            tv_intro.setText("　　" + novelDetailBean.getIntroduction());
            tv_intro.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_intro.getLineCount() > 3) {
                        tv_intro.setMaxLines(3);
                        btn_inttro_expand.setVisibility(View.VISIBLE);
                    } else {
                        tv_intro.setMaxLines(tv_intro.getLineCount());
                        btn_inttro_expand.setVisibility(View.GONE);
                    }
                }
            });
            btn_inttro_expand.setRotation(180);
            isIntroExpand = false;
            // With no latest chapter name the label keeps its previous text.
            if (!TextUtils.isEmpty(novelDetailBean.getTheLatestChapterName())) {
                tv_latestChapter.setText("连载至" + novelDetailBean.getTheLatestChapterName());
            }
            hnd_ll_catalog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The catalog page gets an empty string instead of a null uid, plus the
                    // novel's finish flag.
                    CatalogListActActivity.jumpToCatalogListActActivity(NovelDetialActivity.class, NovelDetialActivity.this, novelId,
                            novelDetailBean.getTitle(), uid == null ? "" : uid, novel.getIsFinish());
                    SlsLogger.logEvent("nd_catalog",novelId);
                }
            });
            tv_index.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CatalogListActActivity.jumpToCatalogListActActivity(NovelDetialActivity.class, NovelDetialActivity.this, novelId,
                            novelDetailBean.getTitle(), uid == null ? "" : uid, novel.getIsFinish());
                    SlsLogger.logEvent("nd_catalog",novelId);
                }
            });

            btn_openBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReaderPageConfig.jumpToReadPage(NovelDetialActivity.class, NovelDetialActivity.this, novelId);
                    SlsLogger.logEvent("nd_read", novelId);
                }
            });

            iv_conver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReaderPageConfig.jumpToReadPage(NovelDetialActivity.class, NovelDetialActivity.this, novelId);
                    SlsLogger.logEvent("nd_read", novelId);
                }
            });

            //小说评分及处理
            hnd_ratingBar_score.setVisibility(View.INVISIBLE);
            tv_score.setVisibility(View.INVISIBLE);
            if (novel.getScore() != null) {
                try {
                    // The score string is floored and halved for the five-star bar: "8.7" gives 8
                    // and then a rating of 4.0. The text shows "8.7分" with the integer part "8"
                    // enlarged 1.3 times. A score with no "." or starting with "." gets no
                    // enlarged part. A parse failure is swallowed, and both views are still made
                    // visible.
                    double score = Math.floor(Double.parseDouble(novel.getScore()));
                    float ratingFloat = (float) (score / 2);
                    hnd_ratingBar_score.setRating(ratingFloat);
                    SpannableString spScore = new SpannableString(novel.getScore() + "分");
                    if (novel.getScore().indexOf(".") > 0) {
                        spScore.setSpan(new RelativeSizeSpan(1.3f), 0, novel.getScore().indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    tv_score.setText(spScore);
                } catch (Exception e) {
                }
                hnd_ratingBar_score.setVisibility(View.VISIBLE);
                tv_score.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(novelDetailBean.getCopyrightNotice())) {
                tvDisclaimer.setVisibility(View.VISIBLE);
                tvDisclaimer.setText(novelDetailBean.getCopyrightNotice());
            }
            String firstChapterName = novelDetailBean.getTheFirstChapterName();
            tv_firstChapterName.setText(firstChapterName);
            tv_firstChapterName_sub.setText(firstChapterName);
            // The first chapter section stays hidden until showFirstChapter delivers its content.
            and_ll_firstChapter.setVisibility(View.GONE);
            iv_back_top.setVisibility(View.GONE);
        }
        and_scrollview.smoothScrollTo(0, 0);
        // The first chapter and the ad config are requested only after the page is filled; their
        // results arrive through showFirstChapter and showAd.
        mPresenter.queryChapterDetail(novelDetailBean.getTheFirstChapterId(), uid);//异步加载首章
        mPresenter.loadADConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the config is still null and nothing renders; on later resumes the
        // stored config is rendered again.
        showAd(adConfigBean);//每次Resume后都尝试加载广告
    }

    @Override
    public void showAd(AdServerConfig adConfigBean) {
        if (adConfigBean == null) {
            return;
        }
        this.adConfigBean = adConfigBean;
        // The config's priority product picks the path: DIRECT renders the first direct ad bean,
        // and any other product uses the generic renderer.
        if (adConfigBean.getPriorityAdPrduct() == AdPrduct.DIRECT) {
            renderDirectAd(adConfigBean);
        } else {
            renderMoreAd(adConfigBean);
        }
    }

    private boolean isFirstChapterExpand = false;//首章是否为全文展示状态，默认为否

    @Override
    public void showFirstChapter(final String content) {
        // The updates run on the UI thread, so the presenter may deliver the chapter from any
        // thread; every new chapter starts collapsed at 9 lines, with the page scrolled to the
        // top.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                and_ll_firstChapter.setVisibility(View.VISIBLE);
                isFirstChapterExpand = false;
                setFirstChapterStatu(isFirstChapterExpand);
                tv_firstChapterContent.setText(content);
                and_scrollview.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void onFaild(String errorCode, String errorMsg) {
        // An off-shelf error shows a dialog that is created once and reused. On close it opens the
        // suggested next novel if an id is given, then finishes this page. Any other error is only
        // shown as a toast.
        if (ServiceCode.CODE_BOOK_OFF_SHELF.equals(errorCode)) {//小说已下架
            if (offShelfDialog == null) {
                offShelfDialog = new OffShelfDialog(this);
                offShelfDialog.setListener(new OffShelfDialog.onBackDialogClickListener() {
                    @Override
                    public void onClose(String nextId) {
                        if (!TextUtils.isEmpty(nextId)) {
                            jumpToNovelDetialActivity(NovelDetialActivity.class, NovelDetialActivity.this, nextId);
                        }
                        finish();
                    }
                });
            }
            offShelfDialog.show(errorMsg);
        } else {
            ToastUtils.showSimple(errorMsg, this);
        }
        // The retry view is shown for every failure, including the off-shelf case.
        error_view.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新章节展开/收起状态
     *
     * @param expanded true展开，false收起
     */
    private void setFirstChapterStatu(boolean expanded) {
        if (expanded) {
            // 10000 lines works as no limit for the expanded chapter; collapsed shows 9 lines, and
            // the hint text switches with the state.
            tv_firstChapterContent.setMaxLines(10000);
            tv_firstChapterHint.setText("继续阅读");
        } else {
            tv_firstChapterContent.setMaxLines(9);
            tv_firstChapterHint.setText("抢先阅读第一章");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // The ad renderer is released and a showing off-shelf dialog is dismissed so no window
        // stays attached to the destroyed activity.
        if (iAdRender != null) {
            iAdRender.destory();
        }
        if (offShelfDialog != null && offShelfDialog.isShowing()) {
            offShelfDialog.dismiss();
        }
    }

    @Subscribe
    public void reciveEvent(String event) {
        // A bookshelf refresh, including the one this page posts itself after adding, re-checks
        // the button state. A user-info refresh only updates uid, and only if queryData has
        // already stored the authorization helper and permission is granted.
        if (TextUtils.equals(event, BookshelfFragment.EVENT_REFRESH_BOOKSHELF)) {
            setCheckBookShelf();
        } else if (TextUtils.equals(event, UserHelpter.EVENT_REFRESH_USERINFO)) {//用户信息刷新后重新同步uid
            if (clientAuthorizeUtils != null && clientAuthorizeUtils.checkUserOperatorPermission()) {
                clientAuthorizeUtils.fetchUidAndAuthorize(new ClientAuthorizeListener() {
                    @Override
                    public void onSuccess(String id) {
                        uid = id;
                        CodeTrackUtils.showThreadAndTimeLog("小说详情页同步用户信息");
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                    }

                    @Override
                    public void onPermissionMissing() {
                    }
                });
            }
        }
    }

    private void setCheckBookShelf() {
        // The local database decides the button state: with no stored record, or a record not
        // marked as in the bookshelf, the add action is offered.
        NovelDao novelDao = GreenDaoHelpter.getInstance().getDaoSession().getNovelDao();
        Novel novel = novelDao.load(this.novel.getId());
        if (novel == null || (!novel.getInBookshelf())) {
            btn_add_to_bookShelf.setText("加入书架");
            btn_add_to_bookShelf.setEnabled(true);
            btn_add_to_bookShelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding marks the shown novel as in the bookshelf, stamps the read time with
                    // the current time, stores it with insertOrReplace, posts the bookshelf
                    // refresh event and queues its id for bookshelf sync.
                    NovelDetialActivity.this.novel.setInBookshelf(true);
                    NovelDetialActivity.this.novel.setReadTime(System.currentTimeMillis());
                    NovelDetialActivity.this.novel.setReadProgress(0);//刚加入书架时阅读进度置零
                    novelDao.insertOrReplace(NovelDetialActivity.this.novel);
                    LzxLog.d(TAG, "加入书架 name = %s ", NovelDetialActivity.this.novel.getTitle());
                    ToastUtils.showSimple("已加入书架", NovelDetialActivity.this);
                    EventBus.getDefault().post(BookshelfFragment.EVENT_REFRESH_BOOKSHELF);
                    showBookShelfBtn();
                    SlsLogger.logEvent("nd_add_bookshelf", novelId);
                    List<Long> bookIds = new ArrayList<>(1);
                    bookIds.add(NovelDetialActivity.this.novel.getId());
                    SyncBookshelfUtils.saveBooks(bookIds);
                }
            });
        } else {
            showBookShelfBtn();
        }
    }

    /**
     * 已在书架中时：lkzm11006渠道显示"查看书架"按钮，其他渠道显示"已添加书架"并禁用按钮
     */
    private void showBookShelfBtn() {
        if(TextUtils.equals(SdkRute.getChannel(),"lkzm11006")){
            btn_add_to_bookShelf.setEnabled(true);
            btn_add_to_bookShelf.setText("查看书架");
            // On this channel the button stays enabled and its listener is replaced, so tapping it
            // opens the bookshelf page instead of adding again.
            btn_add_to_bookShelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonFragmentAct.jumpToCommonFragmentAct(NovelDetialActivity.this,LZXReadSDKRute.RUTE_BOOKSHELF_ACT);
                }
            });
        }else{
            btn_add_to_bookShelf.setText("已添加书架");
            btn_add_to_bookShelf.setEnabled(false);
        }
    }

    private void shareNovel(final int type) {
        // Sharing needs a loaded novel and a uid; if the uid fetch fails or permission is missing,
        // nothing is shared and no message is shown.
        if (novel == null) return;
        ClientAuthorizeUtils.getINSTANCE().fetchUid(false, new ClientAuthorizeListener() {
            @Override
            public void onFailed(String errorMsg) {
            }

            @Override
            public void onPermissionMissing() {
            }

            @Override
            public void onSuccess(String uid) {
                ShareBean shareBean = new ShareBean();
                shareBean.setNovelId("" + novel.getId());
                // Spaces are removed from the novel and chapter names. The chapter id, name and
                // signature are added only when a first chapter id exists, and the signature is
                // built from the novel id and that chapter id.
                shareBean.setNovelName(novel.getTitle().replace(" ",""));
                shareBean.setCoverUrl(novel.getCoverUrl());
                shareBean.setDesc(novel.getIntroduction());
                if (!TextUtils.isEmpty(novel.getTheFirstChapterId())) {
                    shareBean.setChapterId(novel.getTheFirstChapterId());
                    shareBean.setChapterName(novel.getTheFirstChapterName().replace(" ",""));
                    shareBean.setSign(SignUtils.getInstance().getShareUrlSign(novel.getId()+"",novel.getTheFirstChapterId()));
                }
                shareBean.setUid(uid);
                // The share request goes out as a broadcast carrying the share bean and the chosen
                // type.
                SDKShareBroadCastReceiver.sendShareBroad(NovelDetialActivity.this, shareBean, type);
                ToastUtils.showSimple("正在分享...");
            }
        });
    }
}

/*
 * Runs the paged novel reader. Loading goes through the presenter in a fixed chain: novel info,
 * then the chapter list, then chapter content. The pages of a few neighbouring chapters sit in one
 * LinkedList that the ReadViewGroup shows. Each fetched chapter comes back with an insert type
 * (previous, specified, next or bought), and insertPagesToRecycler splices it in, trims far
 * chapters and keeps curPagePos on the same page. Page turns drive preloading, full-page and
 * chapter-interval ad insertion, and stay-time logging, while a bottom banner refreshes on its own
 * timer. Reader settings, bookshelf state and the reading record are read at start and saved on
 * pause.
 */
package com.lzx.sdk.reader_business.ui.read_ui.readingpage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.db.reader_main.gen.DaoSession;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzx.ad_zoom.AdZoom;
import com.lzx.ad_zoom.core.docker.AdVideo;
import com.lzx.ad_zoom.core.docker.IAdRender;
import com.lzx.ad_zoom.core.docker.listener.IRenderListener;
import com.lzx.ad_zoom.core.docker.listener.IRewardVideoListener;
import com.lzx.ad_zoom.terms.AdException;
import com.lzx.ad_zoom.terms.AdPrduct;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdSpacePosition;
import com.lzx.ad_zoom.terms.AdStencilLoadInfo;
import com.lzx.ad_zoom.terms.AdVideoLoadInfo;
import com.lzx.ad_zoom.terms.DirectAdBean;
import com.lzx.ad_zoom.utils.AdZoomLog;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.adapter.chapter.ReadingPageAdapter;
import com.lzx.sdk.reader_business.advert.AdAutoLoadCallBack;
import com.lzx.sdk.reader_business.advert.AdAutoLoadRunnable;
import com.lzx.sdk.reader_business.advert.skill.AdConfigRequester;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2.ReadViewGroup;
import com.lzx.sdk.reader_business.entity.BookRecordBean;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.ShareBean;
import com.lzx.sdk.reader_business.entity.read_entity.ChapterBean;
import com.lzx.sdk.reader_business.entity.read_entity.PageBean;
import com.lzx.sdk.reader_business.entity.read_entity.ReadBookMarkBean;
import com.lzx.sdk.reader_business.http.contact.ServiceCode;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.sdk_center.RemindListener;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.share.SDKShareBroadCastReceiver;
import com.lzx.sdk.reader_business.slslog.SlsLogger;
import com.lzx.sdk.reader_business.ui.RechargeAct;
import com.lzx.sdk.reader_business.ui.dialog.ShareDialog;
import com.lzx.sdk.reader_business.ui.fragment.bookshelf.BookshelfFragment;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseActivity;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;
import com.lzx.sdk.reader_business.ui.read_ui.ReaderPageBinder;
import com.lzx.sdk.reader_business.ui.read_ui.dialog.BackDialog;
import com.lzx.sdk.reader_business.ui.read_ui.dialog.BuyNovelDialog;
import com.lzx.sdk.reader_business.ui.read_ui.dialog.LightSettingDialog;
import com.lzx.sdk.reader_business.ui.read_ui.dialog.MenuDialog;
import com.lzx.sdk.reader_business.ui.read_ui.dialog.OffShelfDialog;
import com.lzx.sdk.reader_business.ui.read_ui.dialog.ReaderSettingDialog;
import com.lzx.sdk.reader_business.ui.read_ui.fragment.CatalogFragment;
import com.lzx.sdk.reader_business.ui.read_ui.fragment.ReadMarkBinder;
import com.lzx.sdk.reader_business.ui.read_ui.fragment.ReadMarkFragment;
import com.lzx.sdk.reader_business.ui.read_ui.popwindow.MenusPopWindow;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.MultiBlockDispatchUtils;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.ScreenUtils;
import com.lzx.sdk.reader_business.utils.SharedPreUtils;
import com.lzx.sdk.reader_business.utils.SignUtils;
import com.lzx.sdk.reader_business.utils.SyncBookshelfUtils;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.lzx.sdk.reader_business.utils.dbUtils.BookRecordHelper;
import com.lzx.sdk.reader_business.utils.dbUtils.GreenDaoHelpter;
import com.lzx.sdk.reader_business.utils.dbUtils.NovelDaoUtils;
import com.lzx.sdk.reader_business.utils.dbUtils.ReadMarkDbUtils;
import com.lzx.sdk.reader_business.utils.read_utils.BrightnessUtils;
import com.lzx.sdk.reader_business.utils.read_utils.PagePerformanceManager;
import com.lzx.sdk.reader_business.utils.read_utils.ReaderSettingManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Chapter numbers here are 1-based, with 0 for the cover page. The presenter's chapter list is
 * therefore indexed by chapter number minus one, and most index arithmetic below follows from
 * that.
 */
public class ReadPageActivity extends MVPBaseActivity<ReadPagePageContract.View, ReadPagePresenter>
        implements ReaderPageBinder, ReadMarkBinder, ReadPagePageContract.View {
    /**
     * String events received by receiveEvent over EventBus. They are compared by content with
     * TextUtils.equals, so a poster must send exactly these strings.
     */
    public static final String EVENT_CLOSE_READPAGE_AD = "com.lzx.sdk.reader_widget.ReadPageActivity.event_close_readPage_ad";
    public static final String EVENT_AD_REFRESH_LEVEL = "com.lzx.sdk.reader_widget.ReadPageActivity.event_ad_refresh_level";
    public static final String EVENT_AD_VIDEO_COUNT_CHANGE = "com.lzx.sdk.reader_widget.ReadPageActivity.event_ad_video_count_change";
    public static final String EVENT_AD_USER_LOGIN_RELOAD = "com.lzx.sdk.reader_widget.ReadPageActivity.event_ad_user_login_reload";
    /**
     * Milliseconds the low-chapter footer stays visible before footerHideRunnable hides it.
     */
    private static final int footer_Duration = 10000;
    /**
     * Render mode for the two in-list ad kinds. Normal parks a freshly shown ad in a new page bean
     * for later insertion. Click swaps the container of the ad page currently on screen.
     */
    private static final int AD_TYPE_NORMAL_REQUEST = 0;
    private static final int AD_TYPE_CLICK_REQUEST = 1;
    public static String LOG_CVN_NAME = "ReadingPageView";
    public static String TAG = "ReadPageActivity";
    TextView lar_rl_footer_txt;
    private boolean hasAuthorize = false;
    private String[] tabTitles = {"目录", "书签"};
    private ViewPager arp_viewPager;
    private SlidingTabLayout arp_tablayout;
    private TextView arp_menu_bookName;
    private DrawerLayout arpDrawerLayout;
    private LinearLayout arpDrawerMenu;
    private View ar_rl_guide;
    private View activityDecorView;
    private boolean isNightMode = false;
    /**
     * Seek-bar progress captured when a drag starts. -1 means no drag is in progress, and
     * onStopTrackingTouch then does nothing.
     */
    private int seekBarStart = -1;
    private String uid;
    private CatalogFragment catalogFragment;
    private ReadMarkFragment readMarkFragment;
    private ArrayList<Fragment> fragmentList;
    private MenuDialog menuDialog;
    private BuyNovelDialog buyChaptersDialog;
    private ReaderSettingDialog settingDialog;
    private LightSettingDialog lightSettingDialog;
    private ShareDialog shareDialog;
    private OffShelfDialog offShelfDialog;
    private ClientAuthorizeUtils clientAuthorizeUtils;
    /**
     * Whether the novel is on the local bookshelf. It controls the back dialog and the
     * add-to-bookshelf menu entry, and addIntoBookShelf does nothing once it is true.
     */
    private boolean inBookshelf = false;

    /**
     * autoPurchaseShow mirrors the auto-purchase checkbox on purchase pages. autoPurchaseState is
     * the saved setting, and buyChapterSuccess turns it on when the box was checked.
     */
    private boolean autoPurchaseShow = true;
    private boolean autoPurchaseState = false;
    private BookRecordBean mBookRecord;
    private ReadViewGroup readViewGroup;
    private Animation topInAnim, topOutAnim, bottomInAnim, bottomOutAnim, rightInAnim, rightOutAnim;
    //阅读相关参数
    private int curChapterPos = 0;
    /**
     * Chapters whose pages are currently in data. insertPagesToRecycler ignores a chapter already
     * listed, so callers remove a chapter here before they expect its pages to come back.
     */
    private LinkedList<ChapterBean> rvChapterList = new LinkedList<>();
    /**
     * Index in data of the page on screen. Every splice that adds or removes pages in front of it
     * must shift it by the same count.
     */
    private int curPagePos = 0;
    /**
     * Chapter number requested through the intent; -1 means keep the saved reading position.
     */
    private int leapPosition = -1;
    /**
     * First text index to reopen at inside the restored chapter; -1 means none.
     */
    private int leapPagePos = -1;
    // reading info
    private float curTextSizeSP = 21f;      // 当前字体大小
    private float curLineSpace = 8f;        // 当前行间距
    private float curLetterSpace = .05f;       // 当前字间距
    /**
     * Last measured ReadViewGroup size. Starting at -1 makes the first layout always count as a
     * change.
     */
    private int recyclerHeight = -1;
    private int recyclerWidth = -1;
    // 颜色
    private int mTextColor = R.color.read_txt_0;
    private int mPageBg = R.drawable.lzxsdk_read_bg_0;
    private int mTheme = 0;
    /**
     * First text index of the page shown when the options panel opened. Size and spacing changes
     * re-cut the chapter from it, and closing the panel resets it to -1.
     */
    private int curPageFirstTextIndex = -1;
    /**
     * Ad slot configs delivered by the presenter callbacks. Null means that slot is off, and the
     * checks below test for null before they use one.
     */
    private AdServerConfig pageAdConfig, chapterAdConfig, fullPageAdConfig,
            chapterIntervalAdConfig, endAdConfig, footAdConfig;
    private DaoSession daoSession;
    // 数据源
    private LinkedList<PageBean> data;
    /**
     * Renders the data list. It also owns the theme colours, text metrics and chapter-end ad
     * settings pushed into it from here.
     */
    private ReadingPageAdapter adapter;
    private PagePerformanceManager pfManager;
    /**
     * Highest page index already passed going forward. Full-page ads are inserted only past it,
     * and removeListStart shifts it when pages leave the front.
     */
    private int curMaxPage;
    private final int gap_small_title_height = ResourcesUtils.getDimensionInt(R.dimen.dp_20);     //小标题高度
    private final int gap_small_title_margin_top = ResourcesUtils.getDimensionInt(R.dimen.dp_10);   //小标题上
    private final int gap_bottom_page_number = ResourcesUtils.getDimensionInt(R.dimen.dp_15);    // 页码
    private final int gap_screen_width_margin = ResourcesUtils.getDimensionInt(R.dimen.component_margin_large);    //宽边距
    /**
     * Vertical space outside the text area: small title height, its top margin and the page
     * number. onLayoutChange subtracts it from the view height to get the text height.
     */
    private final int gap_height = gap_small_title_height + gap_small_title_margin_top + gap_bottom_page_number;   //总高
    /**
     * Spacing of full-page ads. It is the server interval plus one, so an interval of 2 gives an
     * ad slot every 3 pages.
     */
    private int adPageInterval = 3;
    /**
     * Count of pages trimmed from the front of data since the last chapter jump. It keeps the
     * full-page ad spacing counted from the same page after indices shift.
     */
    private int adFixPos = 0;
    /**
     * adPageBean and adChapterPageBean hold an ad that has already rendered, waiting to be spliced
     * into data; each is used once and then set to null. curPageBean is the last page of a listed
     * type (see onPageTurning) reached by turning or jumping.
     */
    private PageBean adPageBean, adChapterPageBean, curPageBean;
    /**
     * Built in refreshNovelInfo as chapter 0 holding a single cover page. It is reused whenever
     * the cover is re-inserted, so its page list is never cleared.
     */
    private ChapterBean cbCover;
    /**
     * Chapter spacing of interval ads, equal to the server interval plus one.
     */
    private int adChapterInterval = 3;
    private AdAutoLoadRunnable adRunnable = null;
    /**
     * False until the first layout, so the first measurement only sets page metrics. Later size
     * changes reload the current chapter.
     */
    private boolean sizeChangeReload = false;
    /**
     * Text size and line spacing when the settings dialog opened. On dismiss they decide whether
     * the adapter must redraw.
     */
    private float oldTextSize = curTextSizeSP;
    private float oldLineSpace = curLineSpace;
    private IAdRender iAdRender;
    private FrameLayout arp_fl_status;
    private FrameLayout arpFootAdContainer, arpFootAdContainerParent;
    private ImageView arpFootAdPlaceholder;
    private Novel novelDetial;
    /**
     * Welfare level read in reqNovelAndAd. onResume compares it with the stored level to detect a
     * rise to 4 or more.
     */
    private int welfareLevel = 1;
    private String novelId;
    /**
     * Set in onPause and cleared in onResume. A loaded reward video does not play while it is set.
     */
    private boolean hasPaused = false;
    /**
     * True while a reward video is loading. Further loadAdVideo calls return early until a video
     * callback clears it.
     */
    private boolean videoLoading = false;
    /**
     * Start of the current stay-time interval. slsLogReportChapterStayTime measures from it and
     * resets it after each report.
     */
    private long startReadChapterTime = System.currentTimeMillis();
    View lar_rl_footer, lar_rl_footer_close;
    private Runnable footerHideRunnable;
    private MenusPopWindow menusPopWindow;
    private BackDialog backDialog;
    /**
     * While true, pressing back shows the bookshelf dialog instead of leaving. Either dialog
     * action clears it before finishing.
     */
    private boolean cannotBack = true;

    @Override
    public void onLayoutLoaded(Bundle savedInstanceState) {
        // Without a host app context the activity finishes before the base class does any layout
        // setup, so views stay unbound; onDestroy null-checks for this.
        if (SdkRute.getHostAppContext() == null) {
            finish();
            return;
        }
        super.onLayoutLoaded(savedInstanceState);
    }

    /**
     * 启动阅读页
     *
     * @param toActivityClass 来源页面类
     * @param context         跳转的起点
     * @param novelId         小说Id
     * @param actionType      跳转的章节位置
     */
    protected static void jumpToReadingPageAct(Class toActivityClass, Context context, String novelId, int actionType) {
        // initIntentData reads these extras back. leapPosition is the chapter number to open, or
        // -1 to keep the saved position, and pvName is the caller's simple class name.
        Intent mIntent = new Intent(context, ReadPageActivity.class);
        mIntent.putExtra("zxNovelId", novelId);
        mIntent.putExtra("leapPosition", actionType);
        mIntent.putExtra("pvName", toActivityClass.getSimpleName());
        context.startActivity(mIntent);
    }

    @Override
    protected void initIntentData() {
        Intent intent = getIntent();
        // A link with the lzxreader scheme is turned into the same extras an explicit launch
        // carries, so the rest of the setup reads a single format.
        if (intent != null && "lzxreader".equals(getIntent().getScheme())) {
            ClientCenter.setEnterpoint(SdkRute.SCHEME_TYPE_RPA);
            // A missing actionValue becomes "-1", so novelId is never empty; the bookshelf lookup
            // then finds no local novel.
            String linkedNovelId = getIntent().getData().getQueryParameter("actionValue");
            if (TextUtils.isEmpty(linkedNovelId)) {
                linkedNovelId = "-1";
            }
            String actionType = getIntent().getData().getQueryParameter("actionType");
            getIntent().putExtra("zxNovelId", linkedNovelId);
            if (!TextUtils.isEmpty(actionType)) {
                int leapPosition;
                // Only actionType "2" opens a fixed place, chapter 0 (the cover). Every other
                // value, known or not, maps to -1 and keeps the saved position.
                switch (actionType) {
                    case "1":
                    case "3":
                    case "4":
                    default:
                        leapPosition = -1;
                        break;
                    case "2":
                        leapPosition = 0;
                        break;

                }
                getIntent().putExtra("leapPosition", leapPosition);
            }
            getIntent().putExtra("pvName", SdkRute.SCHEME_TYPE_PVN);
        }
        // data has to exist before the adapter below is built around it.
        data = new LinkedList<>();
        if (getIntent() != null) {
            novelId = getIntent().getStringExtra("zxNovelId");
            leapPosition = getIntent().getIntExtra("leapPosition", -1);
        }
        clientAuthorizeUtils = ClientAuthorizeUtils.getINSTANCE();
        // uid and hasAuthorize are cached here; onResume re-checks permission and refreshes both
        // when it changes.
        uid = clientAuthorizeUtils.getCacheUid();
        hasAuthorize = clientAuthorizeUtils.checkUserOperatorPermission();
        pfManager = new PagePerformanceManager();
        // Runs when pfManager has cut a chapter into pages. It first toggles the chapter-end and
        // bottom ads for that chapter, then splices the pages into data.
        pfManager.setPagePerformanceListener(new PagePerformanceManager.PagePerformanceListener() {
            @Override
            public void onPageCutComplete(ChapterBean chapterBean) {
                // An end-ad config with status 2 is suppressed on chapters whose isFree is 2. Any
                // other chapter gets endAdConfig back.
                if (chapterBean.getIsFree() == 2 && endAdConfig != null && endAdConfig.getStatus() == 2) {
                    adapter.setAdServerConfig(null);
                } else {
                    adapter.setAdServerConfig(endAdConfig);
                }
                if (footAdConfig != null) {
                    if (chapterBean.getIsFree() == 2 && footAdConfig.getStatus() == 2) {
                        // The visibility checks keep the banner from being re-rendered on every
                        // chapter while it is already in the wanted state.
                        if (arpFootAdContainer.getVisibility() != View.INVISIBLE) {
                            arpFootAdContainer.setVisibility(View.INVISIBLE);
                            arpFootAdPlaceholder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (arpFootAdContainer.getVisibility() != View.VISIBLE) {
                            arpFootAdContainer.setVisibility(View.VISIBLE);
                            arpFootAdPlaceholder.setVisibility(View.GONE);
                            renderAd(footAdConfig);
                        }
                    }
                }
                insertPagesToRecycler(chapterBean);
            }
        });
        // Handles taps inside pages: purchase buttons, the auto-purchase checkbox, the load-error
        // view and reward-video buttons.
        adapter = new ReadingPageAdapter(this, data, new ReadingPageAdapter.PageClickListener() {
            @Override
            public void onClickView(View v) {
                if (v.getId() == R.id.irb_single_purchase) {
                    //实时检查授权状态
                    if (!clientAuthorizeUtils.checkUserOperatorPermission()) {
                        // Without permission only the login prompt appears and the purchase is not
                        // attempted.
                        clientAuthorizeUtils.showNofiyClientLoginDialog(ReadPageActivity.this, new RemindListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {

                            }
                        });
                        return;
                    }
                    TextView button = (TextView) v;
                    // The button text decides the action: the recharge label opens the recharge
                    // page, and any other label buys.
                    if (getString(R.string.recharge_and_buy).equals(button.getText())) {
                        RechargeAct.jumpToRechargeAct(ReadPageActivity.class, ReadPageActivity.this, novelId);
                    } else {
                        PageBean pageBean = data.get(curPagePos);
                        // The page's chapter number minus one is the chapter's list index.
                        ChapterBean chapterBean = mPresenter.getChapterList().get(pageBean.getChapterNo() - 1);
                        if (novelDetial.getPaymentType() == 0) {
                            // The chapter leaves rvChapterList first, so its bought pages are not
                            // rejected as a duplicate when they return with insert type 3.
                            rvChapterList.remove(chapterBean);
                            mPresenter.reqBuy(chapterBean, uid, ReadPagePresenter.BUY_TYPE_ONE, 3);
                        } else {
                            // Other payment types go through the dialog, in mode 1 with the
                            // novel's total price. The bulk button below uses mode 0 with no
                            // total.
                            buyChaptersDialog.showWithRefresh(uid, novelId, chapterBean.getId() + "",
                                    chapterBean.getChapter(), chapterBean.getPrice() + "",
                                    novelDetial.getTotalPrice() + "", 1);
                        }
                    }
                } else if (v.getId() == R.id.irb_bulk_purchase) {
                    //实时检查授权状态
                    if (!clientAuthorizeUtils.checkUserOperatorPermission()) {
                        clientAuthorizeUtils.showNofiyClientLoginDialog(ReadPageActivity.this, new RemindListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {

                            }

                        });
                        return;
                    }
                    PageBean pageBean = data.get(curPagePos);
                    ChapterBean chapterBean = mPresenter.getChapterList().get(pageBean.getChapterNo() - 1);
                    buyChaptersDialog.showWithRefresh(uid, novelId, chapterBean.getId() + "",
                            chapterBean.getChapter(), chapterBean.getPrice() + "", "", 0);
                } else if (v.getId() == R.id.irb_auto_purchase) {
                    // The checkbox state is also passed to the adapter, and buyChapterSuccess
                    // reads it to decide whether to save auto-purchase.
                    autoPurchaseShow = ((CheckBox) v).isChecked();
                    adapter.setAdEnabled(autoPurchaseShow);
                } else if (v.getId() == R.id.irp_content_error_ll) {
                    PageBean pageBean = data.get(curPagePos);
                    // A failed placeholder is retried by its preload type. Type 2 is the initial
                    // page and reloads novel info and ads; type 0 reloads the previous chapter;
                    // anything else reloads the next. Example: a trailing placeholder for chapter
                    // 5 sets curChapterPos to 5, and reqNextChapter(4) fetches list index 4, which
                    // is chapter 5.
                    if (pageBean.getPreloadType() == 2) {
                        // Resetting the preload state to 0 and redrawing clears the error view
                        // while the retry runs.
                        pageBean.setPreloadState(0);
                        adapter.notifyDataSetChanged();
                        reqNovelAndAd();
                    } else {
                        pageBean.setPreloadState(0);
                        adapter.notifyDataSetChanged();
                        curChapterPos = pageBean.getChapterNo();
                        if (pageBean.getPreloadType() == 0) {
                            reqPretChapter(curChapterPos);
                        } else {
                            reqNextChapter(curChapterPos - 1);
                        }
                    }
                } else if (v.getId() == R.id.irbf_ad_video
                        || v.getId() == R.id.irap_ad_video
                        || v.getId() == R.id.irac_ad_video) {
                    showAdVideo();
                }
            }
        });
        // One render instance serves the adapter and every ad method here, and onDestroy destroys
        // it.
        iAdRender = AdZoom.getBuilder().buildRender();
        adapter.setAdRender(iAdRender);
        catalogFragment = new CatalogFragment();
        readMarkFragment = new ReadMarkFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(catalogFragment);
        fragmentList.add(readMarkFragment);
        daoSession = GreenDaoHelpter.getInstance().getDaoSession();
        // The local novel row, if any, decides bookshelf and auto-purchase state; novelId must
        // parse as a long.
        Novel novel = daoSession.getNovelDao().load(Long.valueOf(novelId));
        // Auto-purchase is restored only for bookshelf novels. Otherwise autoPurchaseShow keeps
        // its default of true.
        inBookshelf = novel != null && novel.getInBookshelf();
        if (inBookshelf) {
            autoPurchaseState = novel != null && novel.getAutoPurchase();
            autoPurchaseShow = autoPurchaseState;
        }
        adapter.setAdEnabled(autoPurchaseShow);
        LzxLog.i(TAG, "autopur:" + autoPurchaseState);
        if (novel != null) {
            // Stamps the read time so the local row reflects this session.
            novel.setReadTime(System.currentTimeMillis());
            daoSession.update(novel);
        }
        // Guarded so a second initialisation on the same instance does not register twice;
        // receiveEvent is the subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The record stores a list index, so one is added to get the chapter number. Its saved
        // first text index becomes leapPagePos for the first reqSpecifyChapter. Example: a saved
        // chapter of -1, left on the cover, restores curChapterPos 0.
        mBookRecord = BookRecordHelper.getsInstance().findBookRecordById(novelId);
        if (mBookRecord == null) {
            mBookRecord = new BookRecordBean();
        } else {
            //leapPagePos会在选择章节数据刷新时使用
            curChapterPos = mBookRecord.getChapter() + 1;
            leapPagePos = mBookRecord.getPagePos();
            LzxLog.i(TAG, "db_leapPagePos:" + leapPagePos);
        }

        // An explicit chapter from the intent wins over the record and drops the saved page, so
        // reading starts at that chapter's first page.
        if (leapPosition != -1) {
            curChapterPos = leapPosition;
            leapPagePos = -1;
        }
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        // Views must be bound here before initView runs, because initView dereferences them.
        setContentLayout(R.layout.lzxsdk_act_reading_page);
        bindViews();
    }

    private void bindViews() {
        activityDecorView = findViewById(android.R.id.content);
        arp_menu_bookName = findViewById(R.id.arp_menu_bookName);
        readViewGroup = findViewById(R.id.arp_readViewGroup);
        arpDrawerMenu = findViewById(R.id.arp_drawer_menu);
        arpDrawerLayout = findViewById(R.id.arp_drawerLayout);
        arp_tablayout = findViewById(R.id.arp_tablayout);
        arp_viewPager = findViewById(R.id.arp_viewPager);
        ar_rl_guide = findViewById(R.id.ar_rl_guide);
        arp_fl_status = findViewById(R.id.arp_fl_status_bar);
        arpFootAdContainer = findViewById(R.id.arp_foot_adContainer);
        arpFootAdContainerParent = findViewById(R.id.arp_foot_adContainer_parent);
        arpFootAdPlaceholder = findViewById(R.id.arp_foot_ad_placholder);
        lar_rl_footer = findViewById(R.id.lar_rl_footer);
        lar_rl_footer_close = findViewById(R.id.lar_rl_footer_close);
        lar_rl_footer_txt = findViewById(R.id.lar_rl_footer_txt);
        // The footer close and text views are routed to onClick below.
        setOnClick(lar_rl_footer_close, lar_rl_footer_txt);
    }

    @Override
    protected void initView() {
        // Reset so the first layout pass only sets metrics and does not reload a chapter.
        sizeChangeReload = false;
        menusPopWindow = new MenusPopWindow(this);
        hiddenTitleBar();
        removeStatusBar();
        final int statusBarHeight = ResourcesUtils.getStateBarHeight();
        ViewGroup.LayoutParams layoutParams = arp_fl_status.getLayoutParams();
        // The status bar strip is sized to the real status bar height. The drawer menu is padded
        // by the same height so its content starts below it.
        layoutParams.height = statusBarHeight;
        arp_fl_status.setLayoutParams(layoutParams);
        arp_fl_status.setBackgroundResource(R.color.black);
        final int marg = ResourcesUtils.getDimensionInt(R.dimen.dp_10);
        arpDrawerMenu.setPadding(0, statusBarHeight, 0, marg);
        // The guide overlay is shown only on the first reading ever. The flag is cleared at once,
        // so the guide never returns even if it is not dismissed.
        boolean isFirstReading = SharedPreUtils.getInstance().getBoolean("lzx.utils_first_reading", true);
        if (isFirstReading) {
            SharedPreUtils.getInstance().putBoolean("lzx.utils_first_reading", false);
            ar_rl_guide.setVisibility(View.VISIBLE);
            ar_rl_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ar_rl_guide.setVisibility(View.GONE);
                }
            });
        } else {
            ar_rl_guide.setVisibility(View.GONE);
        }
        initMenuAnim();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter needs the view group before it is attached to it.
        adapter.setReadViewGroup(readViewGroup);
        readViewGroup.setAdapter(adapter);
        // Page metrics come from the real view size: text height is the height minus gap_height,
        // and text width is the width minus twice the side margin. For example, 1080 px wide with
        // a 40 px margin gives 1000. After the first layout, any later size change re-requests the
        // current chapter at the current page's first text index so its pages are cut again.
        readViewGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int nH = bottom - top;
                int nW = right - left;
                if (nH != recyclerHeight || nW != recyclerWidth) {
                    recyclerHeight = nH;
                    recyclerWidth = nW;
                    int textHeight = recyclerHeight - gap_height;
                    int textWidth = recyclerWidth - gap_screen_width_margin * 2;
                    pfManager.setPageParam(textWidth, textHeight);
                    setTextParams();
                    adapter.setStencilPadding(recyclerHeight, recyclerWidth, gap_screen_width_margin);
                    if (sizeChangeReload && curPageBean != null) {
                        reqSpecifyChapter(curChapterPos, 0, curPageBean.getFirstTextIndex());
                    }
                    sizeChangeReload = true;
                }
            }
        });
        readViewGroup.setOnClickMenuListener(new ReadViewGroup.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                // updatePageIndicator reads data at curPagePos and sets the menu's progress bar
                // from that page.
                menuDialog.show();
                updatePageIndicator();
            }
        });
        readViewGroup.setOnPositionChangedListener(new ReadViewGroup.OnPositionChangedListener() {
            @Override
            public void onChanged(boolean mForward, int curPos) {
                LzxLog.iSimple("convertPageEndAd recyclerView setOnStopScroll onStop " + "curPos=%s", curPos);
                // Positions outside data are dropped before onPageTurning indexes into it.
                if (curPos >= data.size() || curPos < 0) {
                    return;
                }
                onPageTurning(mForward, curPos);
            }
        });
        shareDialog = new ShareDialog(this);
        shareDialog.setListener(new ShareDialog.Listener() {
            @Override
            public void onChecked(int channel) {
                // Channels 204 and 205 first call their timing helpers; every channel then goes to
                // shareNovel.
                if (channel == 204) {
                    setShareQQTiming();
                } else if (channel == 205) {
                    setShareQQzoneTiming();
                }
                shareNovel(channel);
            }
        });
        buyChaptersDialog = new BuyNovelDialog(this, new BuyNovelDialog.BuyNovelListener() {

            @Override
            public void buyNovel(String novelId, int buyType, String ids, String price, int count) {
                // The purchase targets the chapter of the page shown, and it is removed from
                // rvChapterList so the bought pages can be inserted again.
                PageBean pageBean = data.get(curPagePos);
                ChapterBean chapterBean = mPresenter.getChapterList().get(pageBean.getChapterNo() - 1);
                rvChapterList.remove(chapterBean);
                if (buyType == ReadPagePresenter.BUY_TYPE_ALL) {
                    mPresenter.reqBuy(chapterBean, uid, ReadPagePresenter.BUY_TYPE_ALL, 3);
                } else if (buyType == ReadPagePresenter.BUY_TYPE_BATCH) {
                    mPresenter.reqBuyBatch(chapterBean, uid, count, ids);
                }
            }
        });
        lightSettingDialog = new LightSettingDialog(this);
        settingDialog = new ReaderSettingDialog(this, new ReaderSettingDialog.OnReaderSettingChangeListener() {
            @Override
            public void setTextSize(int sizeProgress) {
                // Progress is twice the size in sp, so progress 42 gives 21sp. The chapter is then
                // re-cut from the first text index saved when the options panel opened, and the
                // raw progress is what gets stored.
                curTextSizeSP = (float) sizeProgress / 2;
                setTextParams();
                reqSpecifyChapter(curChapterPos, 0, curPageFirstTextIndex);
                ReaderSettingManager.getInstance().setTextSize(sizeProgress);
                SlsLogger.logEvent("rp_option_textSize", "" + sizeProgress);
            }

            @Override
            public void setLineSpace(float space) {
                curLineSpace = space;
                setTextParams();
                reqSpecifyChapter(curChapterPos, 0, curPageFirstTextIndex);
                ReaderSettingManager.getInstance().setLineSpace(space);
                // Only for logging: spacing 20, 14 and 8 are sent as 2, 1 and 0, and any other
                // value as -1.
                int targetType = space == 20.0F ? 2 :
                        space == 14.0F ? 1 :
                                space == 8.0F ? 0 :
                                        -1;
                SlsLogger.logEvent("rp_option_lineSpace", "" + targetType);
            }

            @Override
            public void setPageMode(int mode) {
                ReadPageActivity.this.setPageMode(mode);
                SlsLogger.logEvent("rp_option_turnPage", "" + mode);
            }

            @Override
            public void setBgColor(int color) {
                // Picking a background always leaves night mode, then the chosen theme is applied
                // through toggleNightMode.
                ReaderSettingManager.getInstance().setReadBackground(color);
                ReaderSettingManager.getInstance().setNightMode(false);
                isNightMode = false;
                mTheme = color;
                toggleNightMode();
                SlsLogger.logEvent("rp_option_bgColor", "" + color);
            }

            @Override
            public void onClose() {
                // Clearing the saved index makes later size or spacing changes start from index
                // -1, not a stale page.
                curPageFirstTextIndex = -1;
                LzxLog.i(TAG, "ReaderSettingDialog-onClose");
            }
        });
        settingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The old size and spacing are kept while the dialog is open. Dismissing with a
                // change forces a redraw of every page.
                adapter.setChapterEndAdVisible(true);
                oldTextSize = curTextSizeSP;
                oldLineSpace = curLineSpace;
            }
        });
        settingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adapter.setChapterEndAdVisible(false);
                if (oldLineSpace != curLineSpace || oldTextSize != curTextSizeSP) {
                    oldTextSize = curTextSizeSP;
                    oldLineSpace = curLineSpace;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The drawer cannot be opened by swiping. It opens only from the menu's category entry.
        arpDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        arpDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Marks the current chapter by its list index, which is the chapter number minus
                // one, and scrolls the catalog to it.
                catalogFragment.setNewChapterDot(curChapterPos - 1);
                catalogFragment.scrollToLockPostition();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // The ViewPager shows the catalog and bookmark fragments, in the same order as tabTitles.
        arp_tablayout.setViewPager(arp_viewPager, tabTitles, this, fragmentList);
        arp_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        SlsLogger.logEvent("rp_index_list", "");
                        break;
                    case 1:
                        SlsLogger.logEvent("rp_index_bookmark", "");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        menuDialog = new MenuDialog(this, new MenuDialog.ReadMenuListener() {
            @Override
            public boolean getIsInBookshelf() {
                return inBookshelf;
            }

            @Override
            public boolean getIsHideMore() {
                // More is hidden on the cover (chapter 0), when curPagePos is outside data, and on
                // a placeholder page.
                return curChapterPos == 0 || data.size() <= curPagePos ||
                        data.get(curPagePos).getItemType() == 5;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarStart = seekBar.getProgress();
                LzxLog.i(TAG, "seekbar_start:" + seekBarStart);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The jump is relative: progress 0 counts as 1, the start progress is subtracted,
                // and the result is added to curPagePos. Example: a drag from 3 to 7 on page 10
                // jumps to page 14 if data is that long; an equal start and end does nothing.
                if (seekBar.getMax() == 0 || seekBarStart == -1) return;
                int diff = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                diff = diff - seekBarStart;
                if (diff == 0) return;
                int jumpTo = curPagePos + diff;
                LzxLog.i(TAG, "seekbar_jump_pos:" + jumpTo);
                if (jumpTo < data.size()) {
                    readViewGroup.jumpToPage(jumpTo);
                    onPageTurning(diff > 0, jumpTo);
                    updatePageIndicator();
                }
                seekBarStart = -1;
            }

            @Override
            public void onClick(View v) {
                // Until a chapter list exists, every button except back is ignored, so chapter
                // navigation never reads an empty list.
                if (mPresenter.getChapterList() == null || mPresenter.getChapterList().size() < 1) {
                    if (v.getId() != R.id.arp_back) {             //防止返回键失效
                        return;
                    }
                }
                if (v.getId() == R.id.arp_tv_previousChapter) {
                    // The button stays disabled until insertPagesToRecycler re-enables it, which
                    // blocks repeated requests while a chapter loads.
                    menuDialog.setViewEnable(R.id.arp_tv_previousChapter, false);
                    if (curChapterPos > 1) {
                        reqSpecifyChapter(curChapterPos - 1);
                    } else {
                        ToastUtils.showSimple("已经是第一章了");
                    }
                    SlsLogger.logEvent("rp_pre_chapter", "");
                } else if (v.getId() == R.id.arp_tv_nextChapter) {
                    menuDialog.setViewEnable(R.id.arp_tv_nextChapter, false);
                    if (curChapterPos < mPresenter.getChapterList().size()) {
                        reqSpecifyChapter(curChapterPos + 1);
                    } else {
                        ToastUtils.showSimple("已经是最后一章了");
                    }
                    SlsLogger.logEvent("rp_next_chapter", "");
                } else if (v.getId() == R.id.arp_tv_category) {
                    menuDialog.dismiss();
                    arpDrawerLayout.openDrawer(GravityCompat.START);
                    SlsLogger.logEvent("rp_index", "");

                } else if (v.getId() == R.id.arp_tv_nightMode) {
                    if (isNightMode) {
                        isNightMode = false;
                    } else {
                        isNightMode = true;
                    }

                    toggleNightMode();
                    SlsLogger.logEvent("rp_theme_mode", isNightMode ? "1" : "0");

                } else if (v.getId() == R.id.arp_tv_light) {
                    menuDialog.dismiss();
                    lightSettingDialog.show();
                    SlsLogger.logEvent("rp_brightness", "");
                } else if (v.getId() == R.id.arp_tv_option) {
                    // Options open only after a page has been reached. The page's first text index
                    // is saved so a size change reopens the same text.
                    if (curPageBean != null) {
                        menuDialog.dismiss();
                        settingDialog.show();
                        curPageFirstTextIndex = curPageBean.getFirstTextIndex();
                    }
                    SlsLogger.logEvent("rp_option", "");
                } else if (v.getId() == R.id.arp_back) {
                    menuDialog.dismiss();
                    showAddToBookshelfDialog();
                } else if (v.getId() == R.id.arp_tv_add_bookshelf) {
                    // The entry is hidden straight away; addIntoBookShelf also sets inBookshelf.
                    addIntoBookShelf();
                    menuDialog.setAddBookshelfGone();
                    SlsLogger.logEvent("rp_add_bookshelf", novelId);
                } else if (v.getId() == R.id.arp_rb_more) {
                    showPopupMenu(v);
                } else if (v.getId() == R.id.arp_iv_welfareH5) {
                    menuDialog.dismiss();
                    goWelfareCenter();
                }
            }

            @Override
            public void onDismiss() {
                if (menusPopWindow.isShowing()) {
                    menusPopWindow.dismiss();
                }
            }
        });
        // Saved night mode and theme are applied before the page mode and text metrics are read.
        isNightMode = ReaderSettingManager.getInstance().isNightMode();
        mTheme = ReaderSettingManager.getInstance().getReadBgTheme();
        toggleNightMode();

        // Below Lollipop, mode 2 is always used, and setPageMode maps it to flip type 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setPageMode(2);
        } else {
            setPageMode(ReaderSettingManager.getInstance().getPageMode());
        }
        // The stored text size is slider progress, so it is halved to sp as in setTextSize.
        curTextSizeSP = ReaderSettingManager.getInstance().getTextSize() / 2F;
        curLineSpace = ReaderSettingManager.getInstance().getLineSpace();

        BrightnessUtils.setBrightness(this,
                ReaderSettingManager.getInstance().getBrightness(), false);
        setKeepScreenOn(ReaderSettingManager.getInstance().isKeepScreenOn());
        // A single placeholder with preload type 2 keeps data non-empty. onNovelFailed marks it as
        // failed, and its retry calls reqNovelAndAd.
        PageBean pageBean = new PageBean();
        pageBean.setItemTYpe(5);
        pageBean.setPreloadType(2);
        data.add(pageBean);
        adapter.notifyDataSetChanged();

        // 请求浮窗
        mPresenter.fetchFloatingScreen(13);

        reqNovelAndAd();
    }

    /**
     * Novel info leads to the chapter list and the first chapter through refreshNovelInfo. Ad
     * configs are requested only below welfare level 4, and the level read here is what onResume
     * compares against later.
     */
    private void reqNovelAndAd() {
        mPresenter.requestNovelInfo(novelId, uid);
        welfareLevel = SharedPreUtils.getInstance().getInt("lzx.utils_key_ad_welfare_level", 1);
        if (welfareLevel < 4) {
            mPresenter.reqAdConfig();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新监测是否授权
        if (!hasAuthorize && clientAuthorizeUtils.checkUserOperatorPermission()) {
            // A user who gained permission while away gets a uid fetched, and the novel and ads
            // are reloaded with it; failure callbacks do nothing.
            clientAuthorizeUtils.fetchUidAndAuthorize(new ClientAuthorizeListener() {
                @Override
                public void onSuccess(String uidd) {
                    uid = uidd;
                    hasAuthorize = true;
                    reqNovelAndAd();
                }

                @Override
                public void onFailed(String errorMsg) {
                }

                @Override
                public void onPermissionMissing() {
                }
            });
        } else {
            // If the stored welfare level rose from below 4 to 4 or more, the activity restarts so
            // ads are not requested again.
            int welfareLevell = SharedPreUtils.getInstance().getInt("lzx.utils_key_ad_welfare_level", 1);
            if (welfareLevell >= 4 && welfareLevel < 4) {
                restartActivity();
            }
        }
        // Time spent away is not counted as chapter stay time.
        startReadChapterTime = System.currentTimeMillis();
        if (hasPaused) {
            hasPaused = false;
        }
    }

    /**
     * Relaunches with the same intent and no transition, so all setup runs again with the current
     * welfare level. A null intent leaves the activity as it is.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        // 关闭切换动画
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lar_rl_footer_close) {
            lar_rl_footer.setVisibility(View.GONE);
        } else if (v.getId() == R.id.lar_rl_footer_txt) {
            goWelfareCenter();
        }
    }

    /**
     * 点击跳转到福利中心
     */
    private void goWelfareCenter() {
        // Builds a block with id -1 and the welfare action so the shared dispatcher opens the
        // welfare page.
        MultiBlockBean multiBlockBean = new MultiBlockBean();
        multiBlockBean.setId(-1);
        multiBlockBean.setTitle("福利中心");
        multiBlockBean.setDesc("");
        multiBlockBean.setCoverUrl("");
        multiBlockBean.setActionType(MultiBlockDispatchUtils.ACTION_WELFARE);
        multiBlockBean.setActionValue(ZXApi.h5_ad_welfare);
        MultiBlockDispatchUtils.getInstance().dispatch(this, multiBlockBean);
    }

    /**
     * Called after every page change and after forward splices. It updates the current page and
     * chapter, preloads neighbouring chapters, and places full-page and chapter-interval ads.
     */
    private void onPageTurning(boolean mForward, int curPos) {
        this.curPagePos = curPos;
        boolean refreshAdapter = false;
        PageBean pageBean = data.get(curPos);
        // With a trailing placeholder at the end, the second-to-last index is the last loaded
        // page, so reaching it going forward triggers the next chapter.
        boolean preReachNextChapter = curPos == (data.size() - 2);
        // Captured before curChapterPos is replaced with this page's chapter.
        boolean hasCurChapterNo = curChapterPos >= 0;
        LzxLog.iSimple("convertPageEndAd ReadingPageActivity onPageTurning  " + "pageBean.isVisibleChapterEndAd()=%s",
                pageBean.isVisibleChapterEndAd());
        // Cover (0), ad (3, 4) and placeholder (5) pages, as built in this class, leave
        // curPageBean unchanged. Menus, bookmarks and saveRecord therefore keep the last page of a
        // listed type.
        if (pageBean.getItemType() == 2
                || pageBean.getItemType() == 1
                || pageBean.getItemType() == 8
                || pageBean.getItemType() == 7
                || pageBean.getItemType() == 6
        ) {
            curPageBean = pageBean;
        }
        if (fullPageAdConfig != null) {
            // Full-page ads apply only when moving forward from a page that is not type 2, 5 or 0.
            if (mForward
                    && pageBean.getItemType() != 2
                    && pageBean.getItemType() != 5
                    && pageBean.getItemType() != 0) {
                //下一页为章节封面或章节广告时不插入全屏广告
                boolean nextIsContent;
                // At the end of the window the next page is unknown and is treated as content.
                if (data.size() <= curPos + 1) {
                    nextIsContent = true;
                } else {
                    PageBean nextPageBean = data.get(curPos + 1);
                    nextIsContent = !(nextPageBean.getItemType() == 5
                            || nextPageBean.getItemType() == 3);
                }
                if (nextIsContent) {
                    // Status 1 allows the ad in any chapter; status 2 only where isFree is 1.
                    ChapterBean chapterBean = mPresenter.getChapterList().get(pageBean.getChapterNo() - 1);
                    if (fullPageAdConfig.getStatus() == 1
                            || fullPageAdConfig.getStatus() == 2 && chapterBean.getIsFree() == 1) {
                        //状态为2时只在免费章节插入
                        if (curPos > curMaxPage && pageBean.getItemType() != 3) {
                            // Only pages past the furthest one reached count, so paging back and
                            // then forward again never inserts twice. Ad pages are excluded.
                            curMaxPage = curPos;
                            // With adPageInterval 3 and adFixPos 0, at page 4 (4+2)%3 is 0, so an
                            // ad is rendered ahead of time. At page 5 (5+1)%3 is 0, so the parked
                            // ad goes into index 6.
                            if ((adFixPos + curPos + 1) % adPageInterval == 0) {
                                if (adPageBean != null) {
                                    adPageBean.setChapterNo(curChapterPos);
                                    adPageBean.setPageNo(pageBean.getPageNo());
                                    adPageBean.setTotalPage(pageBean.getTotalPage());
                                    adPageBean.setTitle(pageBean.getTitle());
                                    data.add(curPos + 1, adPageBean);
                                    // The parked ad is used once. Clearing it lets the next slot
                                    // render a fresh one.
                                    adPageBean = null;
                                    refreshAdapter = true;
                                }
                            } else {
                                if ((curPos + 2 + adFixPos) % adPageInterval == 0) {
                                    if (adPageBean == null) {
                                        renderFullScreenAd(AD_TYPE_NORMAL_REQUEST, null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        LzxLog.i(TAG, "onPageTurning_page:" + curPos);
        LzxLog.i(TAG, "onPageTurning_chapter:" + pageBean.getChapterNo());
        // The chapter follows the page, so a placeholder page sets curChapterPos to the chapter it
        // stands for.
        curChapterPos = pageBean.getChapterNo();
        // Landing on a leading placeholder requests the chapter before the window. When
        // curChapterPos was negative before this turn, only a log line is written.
        if (pageBean.getItemType() == 5 && pageBean.getPreloadType() == 0) {
            if (hasCurChapterNo) {
                reqPretChapter(curChapterPos);
            } else {
                LzxLog.i(TAG, "第一章");
            }
        }
        if (mForward && preReachNextChapter) {
            if (curChapterPos < mPresenter.getChapterList().size()) {
                reqNextChapter(curChapterPos);
                // Skips the redraw here; the next chapter's insertion notifies the adapter when it
                // arrives.
                refreshAdapter = false;
            } else {
                LzxLog.i(TAG, "最后一章");
            }
        }
        if (refreshAdapter) {
            adapter.notifyDataSetChanged();
        }
        // Two pages before the end, when (chapter+1) is a multiple of adChapterInterval, an
        // interval ad is rendered early. For example, with an interval of 3, reading chapter 2
        // prepares the ad that opens chapter 3.
        boolean reachEndChapter = curPos == (data.size() - 3);
        if (chapterIntervalAdConfig != null && mForward
                && reachEndChapter
                && (curChapterPos + 1) % adChapterInterval == 0) {
            renderChapterIntervalAd(AD_TYPE_NORMAL_REQUEST, null);
        }
        if (mForward) {
            SlsLogger.logPageView(LOG_CVN_NAME, getClass().getSimpleName(), 0);
        } else {
            SlsLogger.logPageView(LOG_CVN_NAME, getClass().getSimpleName(), 1);
        }
    }

    /**
     * Splices a chapter's pages into data by its insert type: 0 prepends the previous chapter, 2
     * appends the next once scrolling stops, 3 replaces pages with a bought chapter, and 1 starts
     * a new window at a chosen chapter. It keeps curPagePos on the same page and finally
     * re-enables the chapter buttons.
     */
    private void insertPagesToRecycler(final ChapterBean chapterBean) {
        if (rvChapterList.contains(chapterBean)) {
            return;
        }
        final int type = chapterBean.getInsertType();
        if (type == 0) { //向上翻页
            // removeListEnd only removes pages after the reader, so its count needs no position
            // fix.
            removeListEnd();
            int fixPos = 0;
            // The leading placeholder is replaced by the chapter itself, so it counts as one page
            // fewer in front.
            if (data.getFirst().getItemType() == 5) {
                data.removeFirst();
                fixPos--;
            }
            if (chapterBean.getChapterNo() != 0) {
                // Except for the cover, the chapter's own trailing placeholder is dropped because
                // the current chapter already follows it.
                if (chapterBean.getPageList().getLast().getItemType() == 5) {
                    chapterBean.getPageList().removeLast();
                }
            }
            data.addAll(0, chapterBean.getPageList());

            rvChapterList.add(chapterBean);
            adapter.notifyDataSetChanged();
            fixPos += chapterBean.getPageList().size();
            // Example: reader at 1 behind a placeholder, and a 4-page chapter arrives. Removing
            // the placeholder gives -1 and adding 4 pages gives +4, so curPagePos becomes 1 + 3 =
            // 4, the same page.
            curPagePos += fixPos;
            readViewGroup.jumpToPage(curPagePos);
            LzxLog.i(TAG, "fix-pre:" + data.size());
        } else if (type == 2) {    //向下翻页
            // Appending shifts pages only when the front is trimmed, so the fix is minus the net
            // number of pages removed there.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    int fixPos = 0;
                    fixPos -= removeListStart();
                    // The trailing placeholder and the chapter's leading placeholder are both
                    // dropped, so the pages join directly.
                    if (data.getLast().getItemType() == 5) {
                        data.removeLast();
                    }
                    if (chapterBean.getPageList().getFirst().getItemType() == 5) {
                        chapterBean.getPageList().removeFirst();
                    }
                    //章节广告
                    if (chapterIntervalAdConfig != null &&
                            chapterBean.getIsFree() != 0 &&
                            (chapterIntervalAdConfig.getStatus() == 1 ||
                                    chapterIntervalAdConfig.getStatus() == 2 &&
                                            chapterBean.getIsFree() == 1) &&
                            chapterBean.getChapterNo() % adChapterInterval == 0) {
                        // Used only if an interval ad has already rendered. With adChapterInterval
                        // 3, chapter 6 gets it as its first page, titled with the chapter.
                        if (adChapterPageBean != null) {
                            adChapterPageBean.setChapterNo(chapterBean.getChapterNo());
                            adChapterPageBean.setTotalPage(1);
                            adChapterPageBean.setPageNo(1);
                            adChapterPageBean.setTitle(chapterBean.getChapter());
                            chapterBean.getPageList().add(0, adChapterPageBean);
                            adChapterPageBean = null;
                        }
                    }

                    data.addAll(chapterBean.getPageList());
                    rvChapterList.add(chapterBean);
                    adapter.notifyDataSetChanged();
                    curPagePos = curPagePos + fixPos;
                    readViewGroup.jumpToPage(curPagePos);
                    // The page list is cleared here, inside the deferred task, and not in the
                    // shared step at the end.
                    chapterBean.setPageList(null);
                    LzxLog.i(TAG, "fix-next:" + data.size());
                    // Re-runs the turn checks at the shifted index so preloading and ad spacing
                    // see the new list.
                    onPageTurning(true, curPagePos);
                }
            };
            // The splice runs at once when the view group is idle. Otherwise it is handed over as
            // a pending task.
            if (readViewGroup.isIdle()) {
                runOnUiThread(runnable);
            } else {
                readViewGroup.setDataPendIntentTask(runnable);
            }
        } else if (type == 3) {  //购买
            LzxLog.i(TAG, "INSERT_TYPE_BUY");
            //移除多余数据
            int removeListSize = data.size();
            // Pops pages from the end, dropping each one's chapter from rvChapterList, until a
            // page of the bought chapter whose preload state is not 2 has been removed.
            for (int i = 0; i < removeListSize; i++) {
                PageBean p = data.removeLast();
                rvChapterList.remove(mPresenter.getChapterList().get(p.getChapterNo() - 1));
                LzxLog.i(TAG, "INSERT_TYPE_BUY:" + p.getChapterNo());
                if (chapterBean.getChapterNo() == p.getChapterNo() &&
                        p.getPreloadState() != 2) {
                    break;
                }
            }
            // Any leading placeholder of the bought chapter is removed before its pages are
            // appended.
            if (chapterBean.getPageList().getFirst().getItemType() == 5) {
                chapterBean.getPageList().removeFirst();
            }
            LzxLog.i(TAG, "buy-next-curChapter:" + chapterBean.getPageList().getFirst().getChapterNo());
            data.addAll(chapterBean.getPageList());
            LzxLog.i(TAG, "buy-next-first:" + data.getFirst().getChapterNo());
            int fixPos = 0;
            // The front is trimmed after the append, and curPagePos is shifted by that net
            // removal.
            fixPos -= removeListStart();
            rvChapterList.add(chapterBean);
            adapter.notifyDataSetChanged();
            curPagePos = curPagePos + fixPos;
            readViewGroup.jumpToPage(curPagePos);
            LzxLog.i(TAG, "fix-buy-next:" + data.size());
        } else if (type == 1) {
            // A lone placeholder (the initial page or a specified-chapter placeholder) gives way
            // to the arriving pages.
            if (data.size() == 1) {
                if (data.getLast().getItemType() == 5) {
                    data.removeFirst();
                }
            }
            data.addAll(chapterBean.getPageList());
            rvChapterList.add(chapterBean);
            adapter.notifyDataSetChanged();
            curChapterPos = chapterBean.getChapterNo();
            curPagePos = 0;
            if (data.size() > 0) {
                if (data.get(0).getItemType() == 5) {
                    curPagePos = curPagePos + 1;
                }
            }
            // The start is 1 when a leading placeholder remains, otherwise 0, plus the chapter's
            // saved page offset when that index exists. Example: no placeholder and pagePos 7 on a
            // 10-page chapter opens page 7; pagePos 12 falls back to page 0.
            if (data.size() > curPagePos + chapterBean.getPagePos()) {
                curPagePos = curPagePos + chapterBean.getPagePos();//curPagePos为第一页，curPagePos+chapterBean.getPagePos()为上次停止阅读的页面位置
            }
            // Posted so the jump happens after the adapter has laid out the new list.
            readViewGroup.post(new Runnable() {
                @Override
                public void run() {
                    readViewGroup.jumpToPage(curPagePos);
                }
            });
            curPageBean = data.get(curPagePos);
            if (menuDialog.isShowing()) {
                updatePageIndicator();
            }
            // The next chapter is preloaded at once for isFree 0 chapters, when the opening page
            // ends its chapter, and after the cover.
            if (chapterBean.getIsFree() == 0) {
                reqNextChapter(curChapterPos);
            }
            if (curPageBean.isChapterEnd()) {
                reqNextChapter(curChapterPos);
            }
            if (chapterBean.getChapterNo() == 0) {
                reqNextChapter(curChapterPos);
            }
            // A new window starts the full-page ad counting afresh.
            curMaxPage = 0;
            adFixPos = 0;
        }
        menuDialog.setViewEnable(R.id.arp_tv_nextChapter, true);
        menuDialog.setViewEnable(R.id.arp_tv_previousChapter, true);
        // Page lists are released once spliced. The cover's list is kept for reuse, and type 2
        // clears its own inside the deferred task.
        if (type != 2 && chapterBean.getChapterNo() != 0) {
            chapterBean.setPageList(null);
        }
    }

    /**
     * Trims the last chapter when the window spans more than three chapters and puts a next
     * placeholder for it in its place. Returns pages removed minus pages added; with fewer than
     * three pages it returns 0.
     */
    private int removeListEnd() {
        int preLoadSize = 3;
        int pageSize = data.size();
        int fixPos = 0;
        if (pageSize < preLoadSize) {
            return 0;
        }
        PageBean pageBean = data.getFirst();
        PageBean pageBeanLast = data.getLast();
        // Example: first page in chapter 2 and last in chapter 6 gives 4, which is above 3, so
        // chapter 6 is removed.
        if (pageBeanLast.getChapterNo() - pageBean.getChapterNo() > preLoadSize) {
            if (pageBeanLast.getItemType() == 5) {
                data.removeLast();
                fixPos++;
            }
            int chapPos = data.getLast().getChapterNo();
            for (int i = 0, n = data.size(); i < n; i++) {
                if (data.getLast().getChapterNo() == chapPos) {
                    data.removeLast();
                    fixPos++;
                } else {
                    break;
                }
            }
            rvChapterList.remove(mPresenter.getChapterList().get(chapPos - 1));

            // getPreLoadPage takes a list index on the next side, so chapPos - 1 makes the
            // placeholder stand for the same removed chapter.
            data.add(getPreLoadPage(chapPos - 1, true));
            fixPos--;
        }
        return fixPos;
    }

    /**
     * The mirror of removeListEnd for the front of the window. Returns the net number of pages
     * removed, which callers subtract from curPagePos.
     */
    private int removeListStart() {
        int preLoadSize = 3;
        int pageSize = data.size();
        int fixPos = 0;
        if (pageSize < preLoadSize) {
            return 0;
        }
        PageBean pageBean = data.getFirst();
        PageBean pageBeanLast = data.getLast();
        if (pageBeanLast.getChapterNo() - pageBean.getChapterNo() > preLoadSize) {
            if (pageBean.getItemType() == 5) {
                data.removeFirst();
                fixPos++;
            }
            int chapPos = data.getFirst().getChapterNo();
            for (int i = 0, n = data.size(); i < n; i++) {
                if (data.getFirst().getChapterNo() == chapPos) {
                    data.removeFirst();
                    fixPos++;
                } else {
                    break;
                }
            }
            // The cover is not in the chapter list, so chapter 0 is removed through cbCover.
            if (chapPos == 0) {
                rvChapterList.remove(cbCover);
            } else {
                rvChapterList.remove(mPresenter.getChapterList().get(chapPos - 1));
            }
            // Passing the next chapter number makes the placeholder stand for the chapter just
            // removed.
            data.add(0, getPreLoadPage(chapPos + 1, false));
            fixPos--;
            // Keeps curMaxPage on the same page after the shift. adFixPos gains the same count, so
            // (adFixPos + position) still counts from the old first page.
            curMaxPage -= fixPos;
            adFixPos += fixPos;
        }
        return fixPos;
    }

    /**
     * Builds a type 5 placeholder. On the next side chapPos is a list index: the list size gives
     * preload state 2, otherwise the title and number come from that chapter. On the previous side
     * chapPos is the first kept chapter number, and the page stands for the one before it, or for
     * the cover when chapPos is 1.
     */
    private PageBean getPreLoadPage(int chapPos, boolean next) {
        PageBean page = new PageBean();
        page.setItemTYpe(5);
        //上下页增加封面页
        if (next) {
            if (chapPos == mPresenter.getChapterList().size()) {
                page.setPreloadState(2);
            } else {
                ChapterBean chapter = mPresenter.getChapterList().get(chapPos);
                page.setTitle(chapter.getChapter());
                page.setChapterNo(chapter.getChapterNo());
            }
            LzxLog.i(TAG, "getPreLoadPage_next:chap:" + chapPos + "--load:" + page.getChapterNo());
        } else {
            //章节块记录上一章信息(断层)，方便上翻
            page.setPreloadType(0);
            if (chapPos == 1) {//上一章为封面
                page.setChapterNo(0);
            } else {
                ChapterBean chapter = mPresenter.getChapterList().get(chapPos - 2);
                page.setTitle(chapter.getChapter());
                page.setChapterNo(chapter.getChapterNo());
            }
            LzxLog.i(TAG, "getPreLoadPage_pre:chap:" + chapPos + "--load:" + page.getChapterNo());
        }
        return page;
    }

    /**
     * Overloads fill size 0 and text position 0, so the chapter opens at its first page.
     */
    private void reqSpecifyChapter(int chapter) {
        reqSpecifyChapter(chapter, 0);
    }

    private void reqSpecifyChapter(int chapter, int size) {
        reqSpecifyChapter(chapter, size, 0);
    }

    /**
     * 请求指定章节
     */
    private void reqSpecifyChapter(final int chapterIndex, final int size, final int leapPagePos) {
        // Starts a fresh window: clears data and rvChapterList, puts curPagePos back at 0, and
        // shows the cover directly or a placeholder while the chapter loads.
        LzxLog.i(TAG, "reqSpecifyChapter_curChapterPos:" + curChapterPos);
        curPagePos = 0;
        rvChapterList.clear();
        data.clear();
        if (chapterIndex == 0) {
            cbCover.setInsertType(1);
            insertPagesToRecycler(cbCover);
        } else {
            data.add(getPreLoadPage(chapterIndex - 1, true));
            adapter.notifyDataSetChanged();
            readViewGroup.jumpToPage(curPagePos);
            // The chapter number minus one is the list index. Insert type 1 comes back as a
            // specified-chapter insertion, with leapPagePos passed on to locate the start page.
            mPresenter.reqChapterDetail(chapterIndex - 1, uid, 1, size, leapPagePos);
            SlsLogger.logEvent("rp_load_chapter", String.format("%s#%s", chapterIndex - 1, novelId));
        }
        // Each chapter change reports time spent so far if it is long enough.
        slsLogReportChapterStayTime();
    }

    /**
     * Takes the current chapter number, which is also the next chapter's list index. Nothing
     * happens without a list or past its end.
     */
    private void reqNextChapter(int chapterIndex) {
        LzxLog.i(TAG, "reqNextChapter_ChapterPos:" + chapterIndex);
        List<ChapterBean> chapterBeanList = mPresenter.getChapterList();
        if (chapterBeanList == null || chapterIndex >= chapterBeanList.size()) {
            return;
        }
        slsLogReportChapterStayTime();
        mPresenter.reqChapterDetail(chapterIndex, uid, 2, 0, 0); //下一章
        SlsLogger.logEvent("rp_load_chapter", String.format("%s#%s", chapterIndex, novelId));
    }

    private void reqPretChapter(final int chapterIndex) {
        LzxLog.i(TAG, "reqPretChapter_ChapterPos:" + chapterIndex);
        slsLogReportChapterStayTime();
        // The number passed is the chapter to load. Chapter 0 means the cover, inserted from
        // cbCover after a 400 ms delay; others are fetched at list index chapterIndex - 1.
        if (chapterIndex == 0) {//延迟校准，防止第一页与第二页连续翻动时出现的返回bug（向上翻页的同步问题）
            readViewGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cbCover.setInsertType(0);
                    insertPagesToRecycler(cbCover);
                }
            }, 400);
        } else {
            mPresenter.reqChapterDetail(chapterIndex - 1, uid, 0, 0, 0); //上一章
            SlsLogger.logEvent("rp_load_chapter", String.format("%s#%s", chapterIndex - 1, novelId));
        }
    }

    /**
     * The off-shelf dialog is created once. Closing it opens the target novel's detail page when
     * an id is given, then finishes; other errors only show a toast.
     */
    @Override
    public void onNovelFailed(String errorNo, String errorMsg) {
        LzxLog.i("dbg", errorNo + "--" + errorMsg);
        if (ServiceCode.CODE_BOOK_OFF_SHELF.equals(errorNo)) {
            if (offShelfDialog == null) {
                offShelfDialog = new OffShelfDialog(ReadPageActivity.this);
                offShelfDialog.setListener(new OffShelfDialog.onBackDialogClickListener() {
                    @Override
                    public void onClose(String targetNovelId) {
                        if (!TextUtils.isEmpty(targetNovelId)) {
                            //跳转到书籍页面
                            NovelDetialActivity.jumpToNovelDetialActivity(ReadPageActivity.class, ReadPageActivity.this, targetNovelId);
                        }
                        finish();
                    }
                });
            }
            offShelfDialog.show(errorMsg);
        } else {
            ToastUtils.showSimple(errorMsg, this);
        }
        // The first page is marked failed so the adapter can show the error view, whose retry goes
        // through the page click handler.
        data.getFirst().setPreloadState(1);
        data.getFirst().setPreloadErrorCode(errorNo);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the novel, titles the menu, and builds cbCover before requesting the chapter list,
     * because the chapter list callback may open chapter 0.
     */
    @Override
    public void refreshNovelInfo(Novel novel) {
        this.novelDetial = novel;
        menuDialog.setBookName(novel.getTitle());
        arp_menu_bookName.setText(novel.getTitle());
        //封面页
        PageBean pageBean = new PageBean();
        pageBean.setItemTYpe(0);
        pageBean.setNovel(novelDetial);
        pageBean.setPageNo(0);
        pageBean.setTotalPage(0);

        cbCover = new ChapterBean();
        cbCover.setChapterNo(0);
        cbCover.setIsFree(1);
        LinkedList<PageBean> pageList = new LinkedList<PageBean>();
        pageList.add(pageBean);
        cbCover.setPageList(pageList);

        mPresenter.reqChapterList(novelId, uid);
        adapter.setChapterTitle(novelDetial.getTitle());
        SlsLogger.logEvent("rp_laod_novel", novelId);
    }

    @Override
    public void refreshChapterList() {
        // An empty list changes nothing. Otherwise the first chapter opens at the restored text
        // position and the catalog and bookmarks are filled.
        if (mPresenter.getChapterList() != null && mPresenter.getChapterList().size() > 0) {
            data.clear();
            LzxLog.i(TAG, "leapPagePos:" + leapPagePos);
            reqSpecifyChapter(curChapterPos, 0, leapPagePos);
            catalogFragment.setNewDatas(mPresenter.getChapterList());
            readMarkFragment.loadDatas(novelId);
        }
    }

    @Override
    public void refreshChapterContent(ChapterBean chapterBean) {
        // isFree 0 chapters go straight into the window. Other chapters are cut into pages by
        // pfManager, whose listener inserts them, and each one counts against the
        // remaining-chapter total.
        if (chapterBean.getIsFree() == 0) {
            insertPagesToRecycler(chapterBean);
        } else {
            pfManager.reqSingleChapterPageList(chapterBean, pageAdConfig, chapterAdConfig);
            checkRemainChapterCount();
        }
    }

    /**
     * Decrements the stored remaining-chapter count on each call. Below welfare level 3, the
     * footer shows for 10 s when the count is 0 to 2. The default -1 becomes -2, so the footer
     * stays hidden.
     */
    private void checkRemainChapterCount() {
        int remainCount = SharedPreUtils.getInstance().getInt("lzx.utils_key_ad_welfare_chapter_count", -1);
        remainCount -= 1;
        SharedPreUtils.getInstance().putInt("lzx.utils_key_ad_welfare_chapter_count", remainCount);
        int welfareLevel = SharedPreUtils.getInstance().getInt("lzx.utils_key_ad_welfare_level", 1);
        if (welfareLevel >= 3) {
            LzxLog.ad("onReFetchChapter 无需提示章节不足 welfareLevel=%s", welfareLevel);
            return;
        }
        LzxLog.ad("onReFetchChapter 当前剩余可读章节数量 =%s", remainCount);
        if (lar_rl_footer.getVisibility() != View.VISIBLE) {
            if (remainCount >= 0 && remainCount < 3) {
                lar_rl_footer_txt.setText(String.format(ResourcesUtils.getString(R.string.ad_chapter_not_enough),
                        3));
                lar_rl_footer.setVisibility(View.VISIBLE);
                lar_rl_footer.startAnimation(bottomInAnim);
                footerHideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        lar_rl_footer.setVisibility(View.GONE);
                    }
                };
                lar_rl_footer.postDelayed(footerHideRunnable, footer_Duration);
            }
        }
    }

    /**
     * After a purchase the novel is added to the bookshelf. A checked auto-purchase box is saved
     * unless the payment type is 1, and the catalog refreshes.
     */
    @Override
    public void buyChapterSuccess() {
        if (buyChaptersDialog != null && buyChaptersDialog.isShowing()) {
            buyChaptersDialog.dismiss();
        }
        if (!inBookshelf) {
            addIntoBookShelf();
            inBookshelf = true;
        }
        if (!autoPurchaseState && autoPurchaseShow) {
            autoPurchaseState = true;
            if (novelDetial.getPaymentType() != 1) {
                boolean ret = NovelDaoUtils.getsInstance().changedAutoPurchaseState(this.novelId, this.autoPurchaseState);
                LzxLog.i(TAG, "saveAutoPurchase:" + ret);
            }
        }
        catalogFragment.setNewDatas(mPresenter.getChapterList());
        catalogFragment.notifyDataChange();
    }

    @Override
    public void onChapterFailed(ChapterBean chapter, String errorNo) {
        LzxLog.i(TAG, "onChapterFailed");
        // The error mark goes on the first page if it holds the failed chapter, otherwise on the
        // last page when that page does.
        if (data.size() < 1) {
            return;
        }
        PageBean firstPage = data.getFirst();
        if (firstPage.getChapterNo() == chapter.getChapterNo()) {
            firstPage.setPreloadState(1);
            firstPage.setPreloadErrorCode(errorNo);
            LzxLog.i(TAG, " firstChapterNo=%s failedChapterNo=%s", firstPage.getChapterNo(), chapter.getChapterNo());
        } else if (data.size() > 1) {
            PageBean lastPage = data.getLast();
            if (lastPage.getChapterNo() == chapter.getChapterNo()) {
                lastPage.setPreloadState(1);
                lastPage.setPreloadErrorCode(errorNo);
                LzxLog.i(TAG, " lastChapterNo=%s failedChapterNo=%s", lastPage.getChapterNo(), chapter.getChapterNo());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChapterAdOpen(AdServerConfig adServerConfig) {
        // Stored for the next pagination; receiveEvent can null it.
        chapterAdConfig = adServerConfig;
    }

    @Override
    public void onChapterIntervalAdOpen(AdServerConfig serverConfig) {
        chapterIntervalAdConfig = serverConfig;
        // Example: an interval of 2 makes adChapterInterval 3.
        this.adChapterInterval = serverConfig.getInterval() + 1;
    }

    @Override
    public void onPageAdOpen(AdServerConfig adServerConfig) {
        this.pageAdConfig = adServerConfig;
    }


    @Override
    public void onFullPageAdOpen(AdServerConfig fullPageAdConfig) {
        this.fullPageAdConfig = fullPageAdConfig;
        // An interval of 0 or less counts as 1, so ads are at least two pages apart; an interval
        // of 4 gives one every 5 pages.
        int interval = fullPageAdConfig.getInterval() > 0 ? fullPageAdConfig.getInterval() : 1;
        this.adPageInterval = interval + 1;
    }

    @Override
    public void onPageEndAdOpen(AdServerConfig endAdConfig) {
        this.endAdConfig = endAdConfig;
        // Also pushed to the adapter at once, and onPageCutComplete updates it per chapter later.
        adapter.setAdServerConfig(endAdConfig);
    }

    @Override
    public void onFootAdOpen(AdServerConfig endAdConfig) {
        // Null leaves the banner hidden. Otherwise the banner is shown and rendered once, with
        // direct ads going through renderDirectAd.
        if (endAdConfig == null) {
            return;
        }
        this.footAdConfig = endAdConfig;
        arpFootAdContainerParent.setVisibility(View.VISIBLE);
        arpFootAdContainer.setVisibility(View.VISIBLE);
        if (endAdConfig.getPriorityAdPrduct() == AdPrduct.DIRECT) {
            renderDirectAd(endAdConfig);
        } else {
            renderAd(endAdConfig);
        }
    }

    /**
     * Renders a full-page ad into a new container. In normal mode the shown ad is parked in
     * adPageBean until onPageTurning finds a slot; in click mode it replaces the container of the
     * ad page passed in.
     */
    private void renderFullScreenAd(final int type, final PageBean pageBean) {
        if (iAdRender == null) {
            return;
        }
        if (fullPageAdConfig == null) {
            return;
        }
        long uid = ClientAuthorizeUtils.getINSTANCE().getCacheUidLong();
        AdRenderConfig adConfigBean;
        if (fullPageAdConfig.getPriorityAdPrduct() == AdPrduct.DIRECT) {
            // Direct ads use the first direct entry of the config.
            DirectAdBean configBean = fullPageAdConfig.getDirect().get(0);
            adConfigBean = new AdRenderConfig(fullPageAdConfig, ClientCenter.getEnterpoint(), uid, configBean);
        } else {
            adConfigBean = new AdRenderConfig(fullPageAdConfig, ClientCenter.getEnterpoint(), uid);
        }

        final FrameLayout adContainer = new FrameLayout(this);
        AdStencilLoadInfo stencilLoadInfo = new AdStencilLoadInfo(this, adContainer);
        // The stencil is indented by both side margins, like the text area.
        stencilLoadInfo.setStencilViewHorizontalIndent(gap_screen_width_margin * 2);
        iAdRender.renderWithStencil(adConfigBean, stencilLoadInfo, new IRenderListener() {

            @Override
            public void onAdShow(AdRenderConfig adConfigBean) {
                if (type == AD_TYPE_NORMAL_REQUEST) {
                    adPageBean = new PageBean();
                    adPageBean.setItemTYpe(4);
                    adPageBean.setAdServerConfig(fullPageAdConfig);
                    adPageBean.setAdContainer(adContainer);
                } else {
                    if (pageBean != null) {
                        pageBean.setAdStatus(PageBean.AdStatus.EXPECTING);
                        pageBean.setAdContainer(adContainer);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onClick(AdRenderConfig adContent) {
                try {
                    // A click on the ad page on screen renders a replacement. Any exception from
                    // the lookup is ignored, so the welfare report still runs.
                    PageBean pageBean = data.get(curPagePos);
                    if (pageBean.getItemType() == 4) {
                        renderFullScreenAd(AD_TYPE_CLICK_REQUEST, pageBean);
                    }
                } catch (Exception e) {
                }
                reportAdWelfareTask();
            }

            @Override
            public void onClickClose() {

            }

            @Override
            public void onError(AdException adException) {
            }
        });
    }

    /**
     * The same render flow as renderFullScreenAd, for chapter-interval ads. The shown ad is parked
     * in adChapterPageBean as a type 3 page for the next matching chapter.
     */
    private void renderChapterIntervalAd(final int type, final PageBean pageBean) {
        if (iAdRender == null) {
            return;
        }
        if (chapterIntervalAdConfig == null) {
            return;
        }
        long uid = ClientAuthorizeUtils.getINSTANCE().getCacheUidLong();
        AdRenderConfig adConfigBean;
        if (chapterIntervalAdConfig.getPriorityAdPrduct() == AdPrduct.DIRECT) {
            DirectAdBean configBean = chapterIntervalAdConfig.getDirect().get(0);
            adConfigBean = new AdRenderConfig(chapterIntervalAdConfig, ClientCenter.getEnterpoint(), uid, configBean);
        } else {
            adConfigBean = new AdRenderConfig(chapterIntervalAdConfig, ClientCenter.getEnterpoint(), uid);
        }
        final FrameLayout adContainer = new FrameLayout(this);
        AdStencilLoadInfo stencilLoadInfo = new AdStencilLoadInfo(this, adContainer);
        stencilLoadInfo.setStencilViewHorizontalIndent(gap_screen_width_margin * 2);
        iAdRender.renderWithStencil(adConfigBean, stencilLoadInfo, new IRenderListener() {

            @Override
            public void onAdShow(AdRenderConfig adConfigBean) {
                if (type == AD_TYPE_NORMAL_REQUEST) {
                    adChapterPageBean = new PageBean();
                    adChapterPageBean.setItemTYpe(3);
                    adChapterPageBean.setAdServerConfig(chapterIntervalAdConfig);
                    adChapterPageBean.setAdContainer(adContainer);
                } else {
                    if (pageBean != null) {
                        pageBean.setAdStatus(PageBean.AdStatus.EXPECTING);
                        pageBean.setAdContainer(adContainer);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onClick(AdRenderConfig adConfigBean) {
                try {
                    PageBean pageBean = data.get(curPagePos);
                    if (pageBean.getItemType() == 3) {
                        renderChapterIntervalAd(AD_TYPE_CLICK_REQUEST, pageBean);
                    }
                } catch (Exception e) {
                }
                reportAdWelfareTask();
            }

            @Override
            public void onClickClose() {

            }


            @Override
            public void onError(AdException adException) {
            }
        });

    }

    /**
     * Renders a direct banner into the bottom container once. It is not put on the auto-refresh
     * timer.
     */
    private void renderDirectAd(AdServerConfig adConfigBean) {
        long uid = ClientAuthorizeUtils.getINSTANCE().getCacheUidLong();
        DirectAdBean configBean = adConfigBean.getDirect().get(0);
        AdRenderConfig mAdConfigBean = new AdRenderConfig(adConfigBean, ClientCenter.getEnterpoint(), uid, configBean);
        final AdStencilLoadInfo adStencilLoadInfo = new AdStencilLoadInfo(this, arpFootAdContainer);
        adStencilLoadInfo.setStencilViewHorizontalIndent(0);
        adStencilLoadInfo.setPadingRightPx(ResourcesUtils.getDimensionInt(R.dimen.elevation_l));
        iAdRender.renderWithStencil(mAdConfigBean, adStencilLoadInfo, new IRenderListener() {
            @Override
            public void onAdShow(AdRenderConfig adConfigBean) {
                arpFootAdPlaceholder.setVisibility(View.GONE);
                adapter.tintTextViews((ViewGroup) arpFootAdContainer);
            }

            @Override
            public void onClick(AdRenderConfig adConfigBean) {
                reportAdWelfareTask();
            }

            @Override
            public void onClickClose() {

            }


            @Override
            public void onError(AdException adException) {
            }
        });

    }

    /**
     * Renders the bottom banner. Showing it or failing both schedule an auto refresh, and a click
     * replaces it with a new render.
     */
    public void renderAd(final AdServerConfig adConfigBean) {
        AdRenderConfig mAdConfigBean = new AdRenderConfig(adConfigBean,
                ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong());
        final AdStencilLoadInfo adStencilLoadInfo = new AdStencilLoadInfo(this, arpFootAdContainer);
        adStencilLoadInfo.setStencilViewHorizontalIndent(0);
        adStencilLoadInfo.setPadingRightPx(0);
        iAdRender.renderWithStencil(mAdConfigBean,
                adStencilLoadInfo, new IRenderListener() {
                    @Override
                    public void onAdShow(AdRenderConfig config) {
                        arpFootAdPlaceholder.setVisibility(View.GONE);
                        adapter.tintTextViews((ViewGroup) arpFootAdContainer);
                        autoRefreshFootAd(adConfigBean);
                    }

                    @Override
                    public void onClick(AdRenderConfig config) {
                        renderAd(adConfigBean);
                        reportAdWelfareTask();
                    }

                    @Override
                    public void onError(AdException adException) {
                        // On failure the placeholder icon comes back and the container is emptied
                        // before the retry is scheduled.
                        arpFootAdPlaceholder.setVisibility(View.VISIBLE);
                        arpFootAdContainer.removeAllViews();
                        autoRefreshFootAd(adConfigBean);
                    }


                    @Override
                    public void onClickClose() {

                    }


                });
    }

    /**
     * A single reused runnable re-renders the banner while it is visible. Removing pending
     * callbacks first keeps only one refresh queued.
     */
    private void autoRefreshFootAd(final AdServerConfig adConfigBean) {
        //自刷新 自己处理的时候才自刷新
        if (adConfigBean.getAdPrduct() != AdPrduct.DIRECT) {
            if (adRunnable == null) {
                adRunnable = new AdAutoLoadRunnable(arpFootAdContainer, new AdAutoLoadCallBack() {
                    @Override
                    public void conform() {
                        LzxLog.iSimple("adRunnable 自动计时重刷-shelf");
                        if (arpFootAdContainer.getVisibility() == View.VISIBLE) {
                            renderAd(adConfigBean);
                        }
                    }
                });

            }
            LzxLog.iSimple("adRunnable 开启自动重刷-shelf");
            arpFootAdContainer.removeCallbacks(adRunnable);
            // The delay is at least 10 seconds, so an interval of 4 gives 10000 ms and 30 gives
            // 30000 ms.
            int adAutoRef = adConfigBean.getInterval() >= 10 ?
                    adConfigBean.getInterval() : 10;
            adAutoRef = adAutoRef * 1000;
            arpFootAdContainer.postDelayed(adRunnable, adAutoRef);
        }
    }

    @Override
    public void onOrderChanged(boolean isOk) {
    }

    @Override
    public boolean getAutoPurchaseState() {
        return autoPurchaseState;
    }

    /**
     * The catalog passes a list index, so one is added to get the chapter number; choosing the
     * current chapter only closes the drawer.
     */
    @Override
    public void onSelectedChapter(int position) {
        SlsLogger.logEvent("rp_index_list_item", curChapterPos + "#" + novelId);
        int reqChapterPos = position + 1;
        if (curChapterPos != reqChapterPos) {
            curChapterPos = reqChapterPos;
            reqSpecifyChapter(curChapterPos);
        }
        arpDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onSelectedBookMark(ReadBookMarkBean bookMark) {
        // Reopens the bookmark's chapter at its saved first text index.
        reqSpecifyChapter(bookMark.getChapterPosition(), 0, bookMark.getFirstTextIndex());
        arpDrawerLayout.closeDrawer(GravityCompat.START);
        SlsLogger.logEvent("rp_index_bookmark_item", "");
    }

    /**
     * The adapter and the page cutter must get the same metrics, or drawn pages would not match
     * the cut.
     */
    private void setTextParams() {
        adapter.setTextMetrics(curTextSizeSP, curLineSpace, curLetterSpace);
        pfManager.setTextParam(curTextSizeSP, curLineSpace, curLetterSpace);//设置pageContnet的阅读参数
    }

    /**
     * Loads the animations once; later calls return early.
     */
    private void initMenuAnim() {
        if (topInAnim != null) {
            return;
        }
        topInAnim = AnimationUtils.loadAnimation(this, R.anim.lzxsdk_slide_top_in);
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.lzxsdk_slide_top_out);
        bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.lzxsdk_slide_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.lzxsdk_slide_bottom_out);
        rightInAnim = AnimationUtils.loadAnimation(this, R.anim.lzxsdk_slide_right_in);
        rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.lzxsdk_slide_right_out);
    }

    private void updatePageIndicator() {
        PageBean pageBean = data.get(curPagePos);
        int pageIndex = pageBean.getPageNo();
        int totalPage = pageBean.getTotalPage();
        menuDialog.setProgressBarData(totalPage, pageIndex);
    }

    /**
     * EventBus subscriber for the string events declared at the top of the class.
     */
    @Subscribe
    public void receiveEvent(String msg) {
        if (TextUtils.equals(EVENT_CLOSE_READPAGE_AD, msg)) {
            AdZoomLog.i("用户阅读页免广告 通知：msg=%s", msg);
            // Dropping these configs keeps later chapter cuts free of in-page ads. Pages already
            // cut keep theirs.
            pageAdConfig = null;
            chapterAdConfig = null;
        } else if (TextUtils.equals(EVENT_AD_REFRESH_LEVEL, msg)) {
            // A new ad level or a login reloads the current chapter so its pages are cut again.
            reqSpecifyChapter(curChapterPos);
        } else if (TextUtils.equals(EVENT_AD_VIDEO_COUNT_CHANGE, msg)) {
            // The page shown, which may be an ad page, unlike curPageBean.
            PageBean shownPage = curPagePos >= 0 && curPagePos < data.size() ? data.get(curPagePos) : null;
            if (shownPage != null && (shownPage.getItemType() == 3
                    || shownPage.getItemType() == 4)) {
                adapter.notifyDataSetChanged();
            }
        } else if (TextUtils.equals(EVENT_AD_USER_LOGIN_RELOAD, msg)) {
            reqSpecifyChapter(curChapterPos);
        }
    }

    private void setKeepScreenOn(boolean isKepScreenOn) {
        if (isKepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Maps the stored mode to a flip type: mode 0 gives 3, mode 1 gives 2, and any other mode
     * gives 1.
     */
    private void setPageMode(int mode) {
        int recyType = 1;
        switch (mode) {
            case 0:
                recyType = 3;
                break;
            case 1:
                recyType = 2;
                break;
            default:
                break;
        }
        readViewGroup.setFlipMode(recyType);
    }

    /**
     * Themes 0 to 5 set the text colour, page background and ad colours, and toggleNightMode uses
     * 5 for night. An unknown theme keeps the previous text and page colours but resets the ad
     * colours to theme 0.
     */
    private void setPageBG(int theme) {
        int readBgAd = R.color.read_bg_ad_0, readBg = R.color.read_bg_0, guildPageItem = R.drawable.lzxsdk_read_bg_ad_0;
        switch (theme) {
            case 0:
                mTextColor = R.color.read_txt_0;
                mPageBg = R.drawable.lzxsdk_read_bg_0;
                readViewGroup.setItemViewBackgroundColor(ResourcesUtils.getColorInt(R.color.read_bg_0));
                readBgAd = R.color.read_bg_ad_0;
                readBg = R.color.read_bg_0;
                guildPageItem = R.drawable.lzxsdk_read_bg_ad_0;
                break;
            case 1:
                mTextColor = R.color.read_txt_1;
                mPageBg = R.drawable.lzxsdk_read_bg_1;
                readViewGroup.setItemViewBackgroundColor(ResourcesUtils.getColorInt(R.color.read_bg_1));
                readBgAd = R.color.read_bg_ad_1;
                readBg = R.color.read_bg_1;
                guildPageItem = R.drawable.lzxsdk_read_bg_ad_1;
                break;
            case 2:
                mTextColor = R.color.read_txt_2;
                mPageBg = R.drawable.lzxsdk_read_bg_2;
                readViewGroup.setItemViewBackgroundColor(ResourcesUtils.getColorInt(R.color.read_bg_2));
                readBgAd = R.color.read_bg_ad_2;
                readBg = R.color.read_bg_2;
                guildPageItem = R.drawable.lzxsdk_read_bg_ad_2;
                break;
            case 3:
                mTextColor = R.color.read_txt_3;
                mPageBg = R.drawable.lzxsdk_read_bg_3;
                readViewGroup.setItemViewBackgroundColor(ResourcesUtils.getColorInt(R.color.read_bg_3));
                readBgAd = R.color.read_bg_ad_3;
                readBg = R.color.read_bg_3;
                guildPageItem = R.drawable.lzxsdk_read_bg_ad_3;
                break;
            case 4:
                mTextColor = R.color.read_txt_4;
                mPageBg = R.drawable.lzxsdk_read_bg_4;
                readViewGroup.setItemViewBackgroundColor(ResourcesUtils.getColorInt(R.color.read_bg_4));
                readBgAd = R.color.read_bg_ad_4;
                readBg = R.color.read_bg_4;
                guildPageItem = R.drawable.lzxsdk_read_bg_ad_4;
                break;
            case 5:
                mTextColor = R.color.read_txt_5;
                mPageBg = R.drawable.lzxsdk_read_bg_5;
                readViewGroup.setItemViewBackgroundColor(ResourcesUtils.getColorInt(R.color.read_bg_5));
                readBgAd = R.color.read_bg_ad_5;
                readBg = R.color.read_bg_5;
                guildPageItem = R.drawable.lzxsdk_read_bg_ad_5;
                break;
            default:
                break;
        }
        arpFootAdContainerParent.setBackgroundResource(readBgAd);
        arpFootAdPlaceholder.setColorFilter(getResources().getColor(mTextColor));
        adapter.setThemeColors(mTextColor, mPageBg, readBg, guildPageItem);
        // The banner's text views are recoloured too, so a rendered ad matches the new theme.
        adapter.tintTextViews(arpFootAdContainer);
    }

    /**
     * Night mode always draws theme 5. Day mode restores mTheme, and the menu entry switches to
     * offer the other mode.
     */
    private void toggleNightMode() {
        if (isNightMode) {
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.lzxsdk_ic_read_menu_morning);
            menuDialog.setNightModeState(getString(R.string.read_mode_morning), drawable);
            setPageBG(5);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.lzxsdk_ic_read_menu_night);
            menuDialog.setNightModeState(getString(R.string.read_mode_night), drawable);
            setPageBG(mTheme);
        }
        ReaderSettingManager.getInstance().setNightMode(isNightMode);
    }

    /**
     * Only the first call for a loaded novel writes the local row. It then refreshes the
     * bookshelf, syncs the novel id, and sets inBookshelf.
     */
    private void addIntoBookShelf() {
        if (!inBookshelf && novelDetial != null) {
            Novel novel = new Novel();
            novel.setId(novelDetial.getId());
            novel.setTitle(novelDetial.getTitle());
            novel.setCoverUrl(novelDetial.getCoverUrl());
            novel.setInBookshelf(true);
            novel.setStatus(novelDetial.getStatus());
            novel.setCopyright(novelDetial.getCopyright());
            novel.setChapterCount(novelDetial.getChapterCount());
            novel.setIsFree(novelDetial.getIsFree());
            novel.setIsFinish(novelDetial.getIsFinish());
            novel.setIntroduction(novelDetial.getIntroduction());
            novel.setAuthor(novelDetial.getAuthor());
            // Progress is the chapter of the last listed-type page, or 0 before any.
            novel.setReadProgress(curPageBean != null ? curPageBean.getChapterNo() : 0);
            novel.setReadTime(System.currentTimeMillis());
            daoSession.insertOrReplace(novel);
            EventBus.getDefault().post(BookshelfFragment.EVENT_REFRESH_BOOKSHELF);
            //上传书架
            syncBookshelf();
            inBookshelf = true;
            ToastUtils.showSimple(ResourcesUtils.getString(R.string.addToBookShelf));
        }
    }

    private void syncBookshelf() {
        List<Long> novelList = new ArrayList<>();
        novelList.add(novelDetial.getId());
        SyncBookshelfUtils.saveBooks(novelList);
    }

    /**
     * Toggles the pop-up menu, offering add or delete bookmark depending on whether the current
     * page's text range is already marked.
     */
    private void showPopupMenu(View view) {
        if (menusPopWindow.isShowing()) {
            menusPopWindow.dismiss();
            return;
        }
        final PageBean pageBean = curPageBean;
        // Sharing is offered only when ClientCenter.isNonSdk() is true.
        if (ClientCenter.isNonSdk()) {
            menusPopWindow.setShowShareBtn(true);
        } else {
            menusPopWindow.setShowShareBtn(false);
        }
        boolean inMark = ReadMarkDbUtils.getsInstance()
                .isInMarks(novelId, pageBean.getChapterNo(), pageBean.getFirstTextIndex(), pageBean.getEndTextIndex());
        menusPopWindow.setAddBookMark(!inMark);
        menusPopWindow.setListener(new MenusPopWindow.PopWindowMenuListener() {
            @Override
            public void onAddBookMark() {
                if (readMarkFragment.addMark(novelId, pageBean.getChapterNo(), pageBean.getTitle(),
                        pageBean.getFirstLineContent(), pageBean.getFirstTextIndex())) {
                    ToastUtils.showSimple("添加书签成功");
                    SlsLogger.logEvent("rp_add_bookmark", novelId);
                }
            }

            @Override
            public void onDeleteBookMark() {
                if (readMarkFragment.deleteMarkWithZone(novelId, pageBean.getChapterNo(),
                        pageBean.getFirstTextIndex(), pageBean.getEndTextIndex())) {
                    ToastUtils.showSimple("已删除书签");
                }
            }

            @Override
            public void onClickShare() {
                shareDialog.show();
            }
        });
        menusPopWindow.showPop(view);
    }

    /**
     * The dialog is created once with the novel known at that time. Both of its actions clear
     * cannotBack and finish the activity.
     */
    private void showAddToBookshelfDialog() {
        if (backDialog == null) {
            backDialog = new BackDialog(this);
            backDialog.setNovel(novelDetial);
            backDialog.setListener(new BackDialog.onBackDialogClickListener() {
                @Override
                public void onClose(String targetNovelId) {
                    cannotBack = false;
                    if (!TextUtils.isEmpty(targetNovelId)) {
                        //跳转到书籍页面
                        NovelDetialActivity.jumpToNovelDetialActivity(ReadPageActivity.class, ReadPageActivity.this, targetNovelId);
                    }
                    finish();
                }

                @Override
                public void onAddBookshelf() {
                    cannotBack = false;
                    addIntoBookShelf();
                    SlsLogger.logEvent("rp_add_bookshelf_dialog", novelId);
                    finish();
                }
            });
        }
        backDialog.show(inBookshelf);
    }

    /**
     * Back first closes the drawer, then the pop-up, the settings dialog, the brightness dialog
     * and the menu; only after that does it exit or ask about the bookshelf.
     */
    @Override
    public void onBackPressed() {
        if (arpDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            arpDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (menusPopWindow.isShowing()) {
            menusPopWindow.dismiss();
        } else if (settingDialog.isShowing()) {
            settingDialog.dismiss();
        } else if (lightSettingDialog.isShowing()) {
            lightSettingDialog.dismiss();
        } else if (menuDialog.isShowing()) {
            menuDialog.dismiss();
        } else {
            if (cannotBack) {
                showAddToBookshelfDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Builds share data after fetching a uid. The chapter index is clamped to 0, so on the cover
     * the first chapter is shared.
     */
    private void shareNovel(int type) {
        if (novelDetial != null) {
            clientAuthorizeUtils.fetchUid(false, new ClientAuthorizeListener() {
                @Override
                public void onSuccess(String uid) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setNovelId("" + novelDetial.getId());
                    shareBean.setNovelName(novelDetial.getTitle());
                    shareBean.setCoverUrl(novelDetial.getCoverUrl());
                    shareBean.setDesc(novelDetial.getIntroduction());
                    if (mPresenter.getChapterList() != null && mPresenter.getChapterList().size() > 0) {
                        // curChapterPos 从1开始计数
                        ChapterBean chapterBean = mPresenter.getChapterList().get(Math.max(curChapterPos - 1, 0));
                        shareBean.setChapterId("" + chapterBean.getId());
                        shareBean.setChapterName(chapterBean.getChapter());
                        shareBean.setSign(SignUtils.getInstance().getShareUrlSign("" + chapterBean.getNovelId(), "" + chapterBean.getId()));
                    }
                    shareBean.setUid(uid);
                    SDKShareBroadCastReceiver.sendShareBroad(ReadPageActivity.this, shareBean, type);
                    ToastUtils.showSimple("正在分享...");
                    SlsLogger.logEvent("rp_share", novelId);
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

    @Override
    public void onPause() {
        super.onPause();
        // Stay time is reported before the record is saved, and hasPaused stops a reward video
        // from starting while away.
        slsLogReportChapterStayTime();
        if (menusPopWindow.isShowing()) {
            menusPopWindow.dismiss();
        }
        hasPaused = true;
        saveRecord();
    }

    /**
     * Reports only stays of 5 s or more with a known page, and resets the timer only then. A 3.2 s
     * stay is not sent and keeps counting.
     */
    private void slsLogReportChapterStayTime() {
        long stayTime = System.currentTimeMillis() - startReadChapterTime;
        long second = stayTime / 1000;
        if (second >= 5 && curPageBean != null) {
            startReadChapterTime = System.currentTimeMillis();
            SlsLogger.logEvent("rp_stay_time", String.format("%s#%s#%s", curPageBean.getChapterNo(), stayTime, novelId));
        }
    }

    /**
     * Saves the chapter as a list index (chapter number minus one) and the current page's first
     * text index, which initIntentData turns back into curChapterPos and leapPagePos.
     */
    public void saveRecord() {
        mBookRecord.setBookId(novelId);
        mBookRecord.setChapter(curChapterPos - 1);
        if (curPageBean != null) {
            mBookRecord.setPagePos(curPageBean.getFirstTextIndex());
        }
        BookRecordHelper.getsInstance().saveRecordBook(mBookRecord);
        Novel novel = daoSession.getNovelDao().load(Long.valueOf(this.novelId));
        if (novel != null) {
            // A local row with no chapter count takes the loaded novel's count.
            if (novel.getChapterCount() == 0 && novelDetial != null) {
                novel.setChapterCount(novelDetial.getChapterCount());
            }
            if (null != curPageBean) {
                novel.setReadProgress(curPageBean.getChapterNo());
            }
            daoSession.getNovelDao().insertOrReplace(novel);
        }

    }

    //激励视频广告
    private void showAdVideo() {
        // Fetches the video ad config first; a failed fetch does nothing.
        AdZoomLog.i("showAdVideo");
        AdConfigRequester.obtainRequester().requestAdConfig(AdSpacePosition.VIDEO_CONFIG,
                new AdConfigRequester.IAdConfigCallBack() {
                    @Override
                    public void onOpenAd(AdServerConfig adServerConfig) {
                        loadAdVideo(adServerConfig);
                    }

                    @Override
                    public void onFailed(String errorNo, String errorMsg) {

                    }
                });
    }

    /**
     * 加载并播放激励视频
     */
    private void loadAdVideo(final AdServerConfig adServerConfig) {
        // The toast shows even when a load is already running, and the call then returns.
        ToastUtils.showSimple("小主请稍等,视频加载中...");
        if (videoLoading) {
            return;
        }
        AdVideoLoadInfo adVideoLoadInfo = new AdVideoLoadInfo(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        iAdRender.renderWithAdVideo(new AdRenderConfig(adServerConfig,
                        ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong()),
                adVideoLoadInfo, new IRewardVideoListener() {
                    @Override
                    public void onVideoLoading() {
                        videoLoading = true;
                    }

                    @Override
                    public void onVideoLoaded(AdVideo adVideo) {
                        videoLoading = false;
                        // A video that finishes loading while the activity is paused is not
                        // played.
                        if (!hasPaused)
                            adVideo.play(ReadPageActivity.this);

                    }

                    @Override
                    public void onVideoPlay() {
                        videoLoading = false;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        videoLoading = false;
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        videoLoading = false;
                        // A finished video is reported for the video welfare task.
                        AdServiceRequester.obtainRequester()
                                .checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_VIDEO, ReadPageActivity.this);
                    }

                    @Override
                    public void onRewardVerify(String rewardInfo) {
                        videoLoading = false;
                    }

                    @Override
                    public void onSkipPlay() {
                        videoLoading = false;
                    }

                    @Override
                    public void onVideoError(AdException adException) {
                        videoLoading = false;
                        AdZoomLog.net("onVideoError =%s", adException.toString());

                    }

                    @Override
                    public void onAdClose() {
                        videoLoading = false;
                    }
                });

    }

    /**
     * Every ad click reports the click welfare task.
     */
    private void reportAdWelfareTask() {
        AdServiceRequester.obtainRequester()
                .checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_CLICK, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.release();
        if (pfManager != null) {
            pfManager.onDestory();
        }
        if (arpFootAdContainer != null) {
            // Stops the banner auto refresh and the footer hide task so neither runs after the
            // activity is gone.
            arpFootAdContainer.removeCallbacks(adRunnable);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Without a host context the activity finished before its views were bound.
        if (lar_rl_footer != null) {
            lar_rl_footer.clearAnimation();
            lar_rl_footer.removeCallbacks(footerHideRunnable);
        }

        if (iAdRender != null) {
            // The render is shared with the adapter, so it is destroyed once here after everything
            // else has stopped.
            iAdRender.destory();
        }

        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
        }
        if (offShelfDialog != null && offShelfDialog.isShowing()) {
            offShelfDialog.dismiss();
        }
    }
}

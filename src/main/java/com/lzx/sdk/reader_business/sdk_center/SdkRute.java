/*
 * Static entry point through which a host app opens reader screens and reads reader data. init
 * must run first: it stores the Application that the host-info getters, the device-info helper and
 * the activity launches depend on, and passes the credentials to ClientCenter. rute turns a
 * ReceptionParams into either a returned Fragment or a started Activity, after a 500 ms repeat
 * guard and a host check, and ruteWithView does the same for an embeddable channel view. The data
 * methods query the greenDAO novel and search-record tables and hand the results to listener
 * callbacks, as Gson JSON or as a SubscriptionData that merges a server collection list with the
 * local shelf.
 */
package com.lzx.sdk.reader_business.sdk_center;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.db.reader_main.gen.NovelDao;
import com.db.reader_main.gen.SearchNovelBeanDao;
import com.google.gson.Gson;
import com.lzx.deviceinfograb.DeviceInfoUtils;
import com.lzx.reception.BookshelfDataLoadListener;
import com.lzx.reception.LZXReadSDKRute;
import com.lzx.reception.ReceptionParams;
import com.lzx.reception.SearchNovelDataLoadListener;
import com.lzx.reception.SpecificType;
import com.lzx.reception.SubscriptionBean;
import com.lzx.reception.SubscriptionData;
import com.lzx.reception.SubscriptionDataChangeListener;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.NovelProvide;
import com.lzx.sdk.reader_business.entity.SearchNovelBean;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.NovelRankRes;
import com.lzx.sdk.reader_business.ui.CommonFragmentAct;
import com.lzx.sdk.reader_business.ui.fragment.bookshelf.BookshelfFragment;
import com.lzx.sdk.reader_business.ui.fragment.bookstores.BookStoresFragment;
import com.lzx.sdk.reader_business.ui.fragment.category2.Category2Fragment;
import com.lzx.sdk.reader_business.ui.fragment.homeblocks.HomeColumFragment;
import com.lzx.sdk.reader_business.ui.fragment.mine.MineFragment;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialFragment;
import com.lzx.sdk.reader_business.ui.read_ui.readingpage.ReaderPageConfig;
import com.lzx.sdk.reader_business.ui.zxreadermain.ZXReaderMainActivity;
import com.lzx.sdk.reader_business.ui.zxreadermainbottomtab.ZXReaderMainBottomTabFragment;
import com.lzx.sdk.reader_business.ui.zxreaderview.channel.LZXReadChannelView;
import com.lzx.sdk.reader_business.ui.zxreaderview.channel.LZXReadChannelViewImpl;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.dbUtils.GreenDaoHelpter;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SdkRute {

    /**
     * Set only by init; until then getHostAppContext returns null and the host getters return
     * placeholder strings.
     */
    private static Application application;

    public static final String SCHEME_TYPE_MAIN = "101";
    public static final String SCHEME_TYPE_NDA = "102";
    public static final String SCHEME_TYPE_RPA = "103";
    public static final String SCHEME_TYPE_BS = "104";
    public static final String SCHEME_TYPE_PVN = "deeplink";
    /**
     * Created lazily from application by rute or getDeviceInfoUtils, so calling either before init
     * passes a null Application to DeviceInfoUtils.getInstance.
     */
    private static DeviceInfoUtils deviceInfoUtils;

    /**
     * 显示
     */
    public static final int PAGETYPE_SHOW = 1;
    /**
     * 隐藏
     */
    public static final int PAGETYPE_HIDE = -1;

    /**
     * Time of the last rute call that reached the end of the method, i.e. launched an activity or
     * matched no type; paths that return a fragment, the protocol path and the early exits leave
     * it unchanged.
     */
    private static volatile long lastRuteTime = 0;

    public static volatile boolean pageFirstActivation;


    /**
     * Must precede every other call here, since the stored Application backs getHostAppContext,
     * the host name and version lookups and DeviceInfoUtils.
     */
    public static void init(Application mContext, String appId, String appKey, boolean isDebug) {
        application = mContext;
        ClientCenter.init(application, appId, appKey, isDebug);
    }

    /**
     * Resolves the host's label through its resource id; any exception, for instance a labelRes of
     * 0 when the label is a literal rather than a resource, makes it return the channel string
     * instead.
     */
    public static String getHostAppName() {
        if (application == null) {
            return "no application";
        }
        PackageManager pm = application.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(SdkRute.getHostAppContext().getPackageName(), 0);
            int resId = pi.applicationInfo.labelRes;
            Context mContext = SdkRute.getHostAppContext();
            return mContext.getResources().getString(resId);
        } catch (Exception e) {
            return SdkRute.getChannel();
        }
    }

    /**
     * 获取宿主的context
     */
    public static Context getHostAppContext() {
        if (application != null) {
            return application;
        } else {
            LzxLog.e("", "LZXReadSDKRute initialized ?");
            return null;
        }
    }

    /**
     * Returns the literal text "null", not a null reference, when the package lookup fails or
     * yields no info.
     */
    public static String getHostVersionName() {
        if (application == null) {
            return "no application";
        }
        PackageManager pm = application.getPackageManager();
        if (pm != null) {
            PackageInfo pi;
            try {
                pi = pm.getPackageInfo(application.getPackageName(), 0);
                if (pi != null) {
                    return pi.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "null";
    }

    /**
     * Gives an empty string rather than null before init.
     */
    public static String getHostPackageName() {
        if (SdkRute.getHostAppContext() != null) {
            return SdkRute.getHostAppContext().getPackageName();
        } else {
            return "";
        }
    }

    /**
     * 按 sourceId 跳转到小说详情页或阅读页
     */
    private static void protocolRute(Context mCon, ReceptionParams para) {
        // The sourceId carries an integer action code and extraData the value handed on to the
        // target screen; a non-numeric id throws in Integer.valueOf and is swallowed by the catch,
        // so nothing opens.
        try {
            String id = para.getSourceId();
            String novelTitle = para.getExtraData();
            int pType = Integer.valueOf(id);
            // An empty extraData cancels the jump for every code; codes other than 1, 2 or 3 also
            // do nothing.
            if (TextUtils.isEmpty(novelTitle)) {
                return;
            }
            if (pType == 1) {
                NovelDetialActivity.jumpToNovelDetialActivity(LZXReadSDKRute.class, mCon, novelTitle);
            } else if (pType == 2) {
                // Codes 2 and 3 both open the first chapter's reading page and differ only in the
                // boolean passed, true for 2 and false for 3.
                ReaderPageConfig.jumpToReadPageFirstChapterText(LZXReadSDKRute.class, mCon, novelTitle, true);
            } else if (pType == 3) {
                ReaderPageConfig.jumpToReadPageFirstChapterText(LZXReadSDKRute.class, mCon, novelTitle, false);
            }
        } catch (Exception e) {

        }

    }


    /**
     * Returns a view only when the host check passes, sourceType is non-empty and the reception
     * type is RUTE_BOOKSTORES_VIEW; every other case returns null, though a non-empty sourceType
     * is still recorded as the entry point.
     */
    public static LZXReadChannelView ruteWithView(Context mCon, ReceptionParams para) {

        if (!ClientCenter.checkHostLegality()) {
            return null;
        }
        String eSid = para.getSourceType();
        if (TextUtils.isEmpty(eSid)) {
            return null;
        }
        ClientCenter.setEnterpoint(eSid);
        if (para.getReceptionType().intValue() == LZXReadSDKRute.RUTE_BOOKSTORES_VIEW.intValue()) {
            return new LZXReadChannelViewImpl(mCon);
        }
        return null;
    }

    /**
     * Callers get a Fragment to embed for the fragment types and null for the activity, protocol
     * and unknown types; a failed host check or an empty sourceType yields a blank Fragment rather
     * than null.
     */
    public static Fragment rute(Context mCon, ReceptionParams para) {

        // 500ms 内的重复调用直接忽略
        long ruteTime = System.currentTimeMillis();
        long dTime = ruteTime - lastRuteTime;
        // Example: if lastRuteTime was set at 10 000 ms and the next call comes at 10 300 ms,
        // dTime is 300, so the call returns null and nothing opens; at 10 600 ms it proceeds.
        if (dTime < 500) {
            return null;
        }
        if (!ClientCenter.checkHostLegality()) {
            return new Fragment();
        }
        if (deviceInfoUtils == null) {
            deviceInfoUtils = DeviceInfoUtils.getInstance(application);
        }
        String eSid = para.getSourceType();
        if (TextUtils.isEmpty(eSid)) {
            return new Fragment();
        }
        // The entry point is recorded before dispatch, so it is set even for the protocol jump.
        ClientCenter.setEnterpoint(eSid);
        int type = para.getReceptionType();
        // Protocol requests bypass the page flags below and open their target directly.
        if (para.getReceptionType() == LZXReadSDKRute.RUTE_PROTOCOL) {
            protocolRute(mCon, para);
            return null;
        }
        // Specific-type fragments keep the back and status bar settings the host passed in; every
        // other type has both forced to shown.
        if (type != LZXReadSDKRute.RUTE_SPECIFIC_FRAGMENT) {
            para.setShowBack(PAGETYPE_SHOW);
            para.setShowStatusBar(PAGETYPE_SHOW);
        }
        para.setShowTitleBar(PAGETYPE_SHOW);
        para.setShowSearch(PAGETYPE_HIDE);
        // Every screen gets the same pvName, this class's simple name, in its extras or arguments.
        String pvName = SdkRute.class.getSimpleName();


        if (type == LZXReadSDKRute.RUTE_MAIN_ACTIVITY) {
            Intent intent = new Intent(mCon, ZXReaderMainActivity.class);
            // NEW_TASK lets the activity start from a non-Activity context such as the
            // Application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("params", para);
            intent.putExtra("pvName", pvName);

            mCon.startActivity(intent);

        } else if (type == LZXReadSDKRute.RUTE_MAIN_FRAGMENT_BOTTOM) {
            ZXReaderMainBottomTabFragment fragment = new ZXReaderMainBottomTabFragment();
            Bundle args = new Bundle();
            // The bottom-tab host overrides the defaults set above: no back button, search shown.
            para.setShowBack(PAGETYPE_HIDE);
            para.setShowSearch(PAGETYPE_SHOW);
            args.putParcelable("params", para);
            args.putString("pvName", pvName);
            fragment.setArguments(args);
            return fragment;
        } else if (type == LZXReadSDKRute.RUTE_NOVEL_DETAIL) {
            Intent intent = new Intent(mCon, NovelDetialActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("params", para);
            intent.putExtra("pvName", pvName);
            mCon.startActivity(intent);
        } else if (type == LZXReadSDKRute.RUTE_NOVEL_DETIAL_FRAGMENT) {
            NovelDetialFragment fragment = new NovelDetialFragment();
            Bundle args = new Bundle();
            args.putParcelable("params", para);
            args.putString("pvName", pvName);
            fragment.setArguments(args);
            return fragment;
        } else if (type == LZXReadSDKRute.RUTE_BOOKSHOP) {
            Fragment fragment = new BookStoresFragment();
            Bundle args = new Bundle();
            args.putParcelable("params", para);
            args.putString("pvName", pvName);
            fragment.setArguments(args);
            return fragment;
        } else if (type == LZXReadSDKRute.RUTE_BOOKSHELF) {
            // The bookshelf fragment builds its own arguments from para and the given class rather
            // than using the pvName bundle.
            return BookshelfFragment.newInstance(para,SdkRute.class);
        } else if (type == LZXReadSDKRute.RUTE_BOOKSHELF_ACT) {
            // Unlike the other activity launches, this intent sets no NEW_TASK flag, so mCon needs
            // to be an Activity context.
            Intent intent = new Intent(mCon, CommonFragmentAct.class);
            intent.putExtra("params", para);
            intent.putExtra("pvName", pvName);
            mCon.startActivity(intent);

        } else if (type == LZXReadSDKRute.RUTE_BOOKSTORES_FRAGMENT) {
            BookStoresFragment fragment = new BookStoresFragment();
            Bundle args = new Bundle();
            args.putParcelable("params", para);
            args.putString("pvName", pvName);
            fragment.setArguments(args);
            return fragment;
        } else if (type == LZXReadSDKRute.RUTE_BOOKSTORES_ALL_FRAGMENT) {
            HomeColumFragment fragment = new HomeColumFragment();
            // Hides back and keeps the status bar for the all-bookstores page, overriding only the
            // back default set earlier.
            para.setShowBack(PAGETYPE_HIDE);
            para.setShowStatusBar(PAGETYPE_SHOW);
            Bundle args = new Bundle();
            args.putParcelable("params", para);
            args.putString("pvName", pvName);
            fragment.setArguments(args);
            return fragment;
        } else if (type == LZXReadSDKRute.RUTE_SPECIFIC_FRAGMENT) {
            Fragment fragment = null;
            // The sourceId names which tab to build; an id matching no SpecificType value returns
            // null without touching lastRuteTime.
            if (TextUtils.equals(para.getSourceId(), SpecificType.TYPE_BOOKSTORE.getValue())) {
                fragment = new HomeColumFragment();
            } else if (TextUtils.equals(para.getSourceId(), SpecificType.TYPE_BOOKSHELF.getValue())) {
                fragment = new BookshelfFragment();
            } else if (TextUtils.equals(para.getSourceId(), SpecificType.TYPE_CATEGORY.getValue())) {
                fragment = new Category2Fragment();
            } else if (TextUtils.equals(para.getSourceId(), SpecificType.TYPE_MINE.getValue())) {
                fragment = new MineFragment();
            }
            if (fragment == null) {
                return null;
            }
            // The sourceId has already served to pick the fragment, so it is replaced with "-1"
            // before being passed along in the arguments.
            para.setSourceId("-1");
            Bundle args = new Bundle();
            args.putParcelable("params", para);
            args.putString("pvName", pvName);
            fragment.setArguments(args);
            return fragment;
        }
        lastRuteTime = System.currentTimeMillis();
        return null;
    }



    /**
     * Lazy accessor sharing the same instance that rute creates.
     */
    public static DeviceInfoUtils getDeviceInfoUtils() {
        if (deviceInfoUtils == null) {
            deviceInfoUtils = DeviceInfoUtils.getInstance(application);
        }
        return deviceInfoUtils;
    }

    /**
     * Also the fallback that getHostAppName returns when the label cannot be resolved.
     */
    public static String getChannel() {

        return "lkzm01005";
    }

    public static String getPlatform() {

        return "android";
    }

    public static int getPlatformInt() {
        return 1;
    }

    public static String getSdkVersionName() {

        return "1.5.1.0";
    }

    /**
     * Reports shelved novels as a JSON array of NovelProvide; no host check is made here, unlike
     * the search-record methods.
     */
    public static void getbookShelfData(BookshelfDataLoadListener listener) {

        QueryBuilder<Novel> bookshelfQueryBuilder = GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().queryBuilder();
        WhereCondition inBookshelf = NovelDao.Properties.InBookshelf.eq(true);
        List<Novel> shelfNovels = bookshelfQueryBuilder.where(inBookshelf).list();
        // An empty shelf is reported as failure, not as an empty array.
        if (shelfNovels == null || shelfNovels.size() == 0) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        List<NovelProvide> provided = new ArrayList<NovelProvide>(6);
        // The bound i <= 5 caps the output at six entries: a shelf of ten novels yields only the
        // first six in query order, and a shelf of three yields all three.
        for (int i = 0; i < shelfNovels.size() && i <= 5; i++) {
            Novel novel = shelfNovels.get(i);
            provided.add(new NovelProvide(novel.getId(), novel.getTitle(), novel.getIntroduction(),
                    novel.getCoverUrl(), novel.getAuthor()));
        }
        Gson gson = new Gson();
        String json = gson.toJson(provided);
        if (listener != null && json != null) {
            listener.onSuccess(json);
        }

    }

    /**
     * 查询搜索记录，按时间倒序
     */
    public static void querySearchNovelData(SearchNovelDataLoadListener listener) {
        if (!ClientCenter.checkHostLegality()) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        SearchNovelBeanDao searchNovelBeanDao = GreenDaoHelpter.getInstance().getDaoSession().getSearchNovelBeanDao();
        QueryBuilder<SearchNovelBean> searchNovelBeanQueryBuilder = searchNovelBeanDao.queryBuilder().orderDesc
                (SearchNovelBeanDao.Properties.CTime);
        List<SearchNovelBean> records = searchNovelBeanQueryBuilder.list();
        if (records == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(records);
        if (listener != null && json != null) {
            listener.onSuccess(json);
        }

    }


    /**
     * 删除指定 id 的搜索记录，并返回剩余记录
     */
    public static void DelSearchNovelData(String[] id, SearchNovelDataLoadListener listener) {
        if (!ClientCenter.checkHostLegality()) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        SearchNovelBeanDao searchNovelBeanDao = GreenDaoHelpter.getInstance().getDaoSession().getSearchNovelBeanDao();
        try {

            for (String stId : id) {
                long lastId = Long.parseLong(stId);
                searchNovelBeanDao.deleteByKey(lastId);
            }
        } catch (Exception e) {
            // 删除失败时仍返回当前记录
        } finally {
            // Runs whether or not deletion failed, so the listener always receives the remaining
            // records newest first, in the same JSON form as querySearchNovelData.
            QueryBuilder<SearchNovelBean> searchNovelBeanQueryBuilder = searchNovelBeanDao.queryBuilder().orderDesc
                    (SearchNovelBeanDao.Properties.CTime);

            List<SearchNovelBean> records = searchNovelBeanQueryBuilder.list();
            if (records == null) {
                if (listener != null) {
                    listener.onFailure();
                }
                return;
            }
            Gson gson = new Gson();
            String json = gson.toJson(records);
            if (listener != null && json != null) {
                listener.onSuccess(json);
            }
        }

    }

    /**
     * Public and static: whichever listener was set last receives every later getSubscriptionData
     * result.
     */
    public static SubscriptionDataChangeListener subscriptionDataChangeListener;

    /**
     * 获取订阅部分数据
     */
    public static void getSubscriptionData() {
        if (subscriptionDataChangeListener == null) {
            return;
        }
        // Final so the callbacks can add to it; the server results go in first and the local shelf
        // entries are appended to the same list.
        final List<SubscriptionBean> list = new ArrayList<>();
        if(ClientAuthorizeUtils.getINSTANCE().checkUserOperatorPermission())
        {
            ClientAuthorizeUtils.getINSTANCE().fetchUidAndAuthorize(new ClientAuthorizeListener() {
                @Override
                public void onPermissionMissing() {
                   // A missing permission or a failed authorisation still reports local shelf
                   // data.
                   queryBookshelfSubscriptionData(list);
                }

                @Override
                public void onFailed(String message) {
                   queryBookshelfSubscriptionData(list);
                }

                @Override
                public void onSuccess(String uid) {
                    RequestFormatV2 httpRequest = new RequestFormatV2();
                    TbHttpUtils.getHttpApi().get(ZXApi.v2_get_query_selectCollectList, httpRequest.formatGet("uid", uid), new ZXHttpResponseV2<NovelRankRes>() {
                                @Override
                                public void onSuccess(NovelRankRes bookshelfUpdata) {
                                    List<Novel> collected = bookshelfUpdata.getData();
                                    if (collected != null && collected.size() > 0) {
                                        for (Novel novel : collected) {
                                            // Server-side collected novels are tagged with type 2,
                                            // against type 1 for local shelf entries, so a novel
                                            // both collected remotely and shelved locally appears
                                            // twice, once per type.
                                            SubscriptionBean subscriptionBean = new SubscriptionBean(novel.getId(), 2, 1);
                                            list.add(subscriptionBean);
                                        }
                                    }
                                    queryBookshelfSubscriptionData(list);
                                }

                                @Override
                                public void onFailure(String status, String msg) {
                                   // A failed request falls back to local data alone, keeping
                                   // whatever the list already holds.
                                   queryBookshelfSubscriptionData(list);
                                }
                            }
                    );
                }
            });

        }else {
            queryBookshelfSubscriptionData(list);
        }

    }

    /**
     * Appends every shelved novel whose isRecommend flag is false to list, then reports success if
     * list holds anything from either source, or failure if it is still empty.
     */
    private static void queryBookshelfSubscriptionData(List<SubscriptionBean> list) {
        QueryBuilder<Novel> bookshelfQueryBuilder = GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().queryBuilder();
        WhereCondition inBookshelf = NovelDao.Properties.InBookshelf.eq(true);
        List<Novel> shelfNovels = bookshelfQueryBuilder.where(inBookshelf).list();

        if (shelfNovels != null && shelfNovels.size() > 0) {
            for (int i = 0; i < shelfNovels.size(); i++) {
                Novel novel = shelfNovels.get(i);
                // Recommended entries on the shelf are skipped, so a shelf holding only
                // recommended novels, with no server results, ends in onFailure.
                if(!novel.getIsRecommend())
                {
                    SubscriptionBean subscriptionBean = new SubscriptionBean(novel.getId(), 1, 1);
                    list.add(subscriptionBean);
                }
            }
        }
        if (subscriptionDataChangeListener != null && list.size()>0) {
            subscriptionDataChangeListener.onSuccess(new SubscriptionData(list));
        } else if (subscriptionDataChangeListener != null) {
            subscriptionDataChangeListener.onFailure();
        }
    }

    /**
     * Stores the listener used by getSubscriptionData; passing null makes later calls return
     * immediately.
     */
    public static void setSubscriptionDataChangeListener(SubscriptionDataChangeListener listener) {
        subscriptionDataChangeListener = listener;
    }

}

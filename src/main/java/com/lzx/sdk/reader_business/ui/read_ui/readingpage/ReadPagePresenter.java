/*
 * Presenter behind a paged novel reader: it loads a novel's details and chapter list, fetches each
 * chapter's text, handles single-chapter, whole-book and batch purchases, and routes ad slot
 * configs to the view. Chapter loading runs as a chain. reqChapterDetail enters the free path,
 * which asks the server for a text URL. A refusal leads either to automatic purchase or to a
 * synthetic buy page, while a URL leads to reqChapterContent, which reads the text from the local
 * cache or downloads and caches it. The chapter list fetched by reqChapterList is shared state
 * that each chapter step indexes, so it has to be loaded first; chapter numbers are set to
 * position plus one so a number maps back to an index. Every view call is guarded by
 * canInvokingAct, and release disposes the recorded cache reads and downloads.
 */
package com.lzx.sdk.reader_business.ui.read_ui.readingpage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import android.text.TextUtils;

import com.db.reader_main.gen.DaoSession;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdSpacePosition;
import com.lzx.sdk.reader_business.advert.skill.AdConfigRequester;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.NovelHistoryBean;
import com.lzx.sdk.reader_business.entity.UserInfo;
import com.lzx.sdk.reader_business.entity.read_entity.ChapterBean;
import com.lzx.sdk.reader_business.entity.read_entity.ChapterBeanRes;
import com.lzx.sdk.reader_business.entity.read_entity.ChapterListRes;
import com.lzx.sdk.reader_business.entity.read_entity.PageBean;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponse;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.request_entity.NovelBatchBuyReq;
import com.lzx.sdk.reader_business.http.response_entity.NovelDetialV2Res;
import com.lzx.sdk.reader_business.http.response_entity.StringRes;
import com.lzx.sdk.reader_business.http.response_entity.UserInfoRes;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.slslog.SlsLogger;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.StringHandler;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.lzx.sdk.reader_business.utils.dbUtils.GreenDaoHelpter;
import com.lzx.sdk.reader_business.utils.read_utils.BookCacheManager;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;
import com.tb.rx_retrofit.http_excuter.HttpClientFactory;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.ResponseBody;

public class ReadPagePresenter extends BasePresenterImpl<ReadPagePageContract.View> implements ReadPagePageContract.Presenter {
    private static final String TAG = "ReadPagePresenter";

    /**
     * Order type codes sent to the server: BUY_TYPE_ALL also switches the product id to the novel
     * id, BUY_TYPE_ONE keeps the chapter id, and BUY_TYPE_BATCH is used only by batch requests.
     */
    public final static int BUY_TYPE_ALL = 1;
    public final static int BUY_TYPE_ONE = 2;
    public final static int BUY_TYPE_BATCH = 4;
    /**
     * Novel details from the last successful requestNovelInfo; null until then, in which case
     * purchase requests send an empty name and cover and no reading history is saved.
     */
    private Novel novel;
    // 章节列表
    private List<ChapterBean> chapterList;
    // 存储所有发出去的耗时请求
    private List<Disposable> disposableList = new ArrayList<Disposable>(10);
    //付费广告
    private AdServerConfig readPayAdConfig;

    /**
     * Fetches novel details; uid is added only when non-null. A null response or null data is
     * dropped without telling the view, while a valid one is stored and written to reading history
     * even when the view can no longer be called.
     */
    @Override
    public void requestNovelInfo(String novelId, String uid) {
        RequestFormatV2 requestFormat = new RequestFormatV2();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", novelId);
        //用户信息对象
        if (null != uid) {
            map.put("uid", uid);
        }
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_queryNovelById, requestFormat.formatGet(map), new ZXHttpResponseV2<NovelDetialV2Res>() {
            @Override
            public void onFailure(String errorCode, String message) {
                // A failure after the view has gone is dropped silently.
                if (!canInvokingAct) {
                    return;
                }
                mView.onNovelFailed(errorCode, message);
            }

            @Override
            public void onSuccess(NovelDetialV2Res response) {
                if (null == response || null == response.getData()) {
                    return;
                }
                novel = response.getData();
                if (canInvokingAct) {
                    mView.refreshNovelInfo(novel);
                }
                //保存阅读历史 生成历史记录
                saveReadHistory();
            }
        });
    }

    /**
     * Loads the table of contents, replacing the shared chapter list and renumbering it before the
     * view is told to refresh.
     */
    @Override
    public void reqChapterList(String novelId, String uid) {
        //章节列表
        RequestFormatV2 requestFormat = new RequestFormatV2();
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("id", novelId);
        map.put("uid", uid);
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_queryNovelChapter,
                requestFormat.formatGet(map), new ZXHttpResponseV2<ChapterListRes>() {
                    @Override
                    public void onFailure(String errorCode, String message) {
                        //无论如何处理  至少报一个 失败
                        LzxLog.i(TAG, "errorCode %s  message %s", errorCode, message);
                        if (!canInvokingAct) {
                            return;
                        }
                        mView.onNovelFailed(errorCode, message);
                    }

                    @Override
                    public void onSuccess(ChapterListRes response) {
                        if (null == response || null == response.getData()) {
                            return;
                        }
                        // The list from the response is kept by reference; every later step that
                        // indexes chapters by position reads this list.
                        chapterList = response.getData().getNovelChapterList();
                        //对原始数据 重新修整
                        fixChapterListNo(chapterList);
                        if (!canInvokingAct) {
                            return;
                        }
                        mView.refreshChapterList();
                    }
                });
    }

    /**
     * 请求 章节 内容
     *
     * @param chapterPos 在目录中的位置
     */
    @Override
    public void reqChapterDetail(int chapterPos, String uid, int insertTYpe, int pagePos, int textIndex) {
        // Stores where reading should resume in this chapter, then sets free flag 1 so each load
        // starts on the free path; that path sets the flag to 0 if the server refuses the text.
        ChapterBean bean = chapterList.get(chapterPos);
        bean.setPagePos(pagePos);
        bean.setFirstTextIndex(textIndex);
        bean.setIsFree(1);
        reqChapterDetailFree(chapterPos, uid, insertTYpe);
    }

    /**
     * Buys only the chapter at chapterPos and passes the caller's insert type on, so if the
     * purchase fails the buy page appears in the same place unless the insert type is 3.
     */
    private void reqAutoPurchase(int chapterPos, String uid, int insertTYpe) {
        ChapterBean bean = chapterList.get(chapterPos);
        // 自动购买 购买当前章节
        reqBuy(bean, uid, BUY_TYPE_ONE, insertTYpe);
    }

    /**
     * @param isNoPay 是否按未付费章节处理
     */
    private void reqServChapterDetail(final int chapterPos, String uid, final int insertTYpe, final boolean isNoPay) {
        // Used after a purchase, with isNoPay false, to load the paid text. A chapter already
        // marked complete skips the network; otherwise the chapter-by-id request returns either
        // full text for the buy page or a content URL for the paid text.
        final ChapterBean chapterBean = chapterList.get(chapterPos);
        //从本地章节内容中 解析章节内容
        if (chapterBean != null && chapterBean.isCompleteChapter()) {
            if (isNoPay) {
                reqChapterDetailNoPay(chapterBean, insertTYpe);
            } else {
                reqChapterContent(chapterBean, insertTYpe);
            }
        } else {
            RequestFormatV2 requestFormat = new RequestFormatV2();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("uid", uid);
            map.put("chapterId", chapterBean.getId());
            TbHttpUtils.getHttpApi().get(ZXApi.get_queryNovelChapterByChapterId,
                    requestFormat.formatGet(map), new ZXHttpResponse<ChapterBeanRes>() {
                        @Override
                        public void onSuccess(ChapterBeanRes response) {
                            if (null == response || null == response.getData()) {
                                return;
                            }
                            if (isNoPay) {
                                // In the buy-page case the returned text is typeset and stored on
                                // the chapter, so the buy page built next carries it as its
                                // content.
                                chapterBean.setCompleteChapter(true);
                                chapterBean.setText(StringHandler.typesetting(response.getData().getText()));
                                reqChapterDetailNoPay(chapterBean, insertTYpe);
                            } else {
                                //获取 txt 文件
                                String url = response.getData().getContent();
                                if (!TextUtils.isEmpty(url)) { // TXT地址不为空则有权限获取章节内容
                                    chapterBean.setCompleteChapter(true);
                                    chapterBean.setContent(url);
                                    // A chapter the server had refused (flag 0) becomes flag 2
                                    // once a URL arrives; flags 1 and 2 are left unchanged.
                                    if (chapterBean.getIsFree() == 0) {
                                        chapterBean.setIsFree(2);
                                    }
                                    reqChapterContent(chapterBean, insertTYpe);

                                } else { // 没有地址
                                    if (!canInvokingAct) {
                                        return;
                                    }
                                    mView.onChapterFailed(chapterBean, "no novel url");
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String message) {
                            LzxLog.i(TAG, "errorCode %s  message %s", errorCode, message);
                            // In the buy-page case a failed request still builds the buy page,
                            // only without fetched text; in the purchase case the numeric error
                            // code is passed to the view as text and the server message is shown.
                            if (isNoPay) {
                                reqChapterDetailNoPay(chapterList.get(chapterPos), insertTYpe);
                            } else {
                                if (!canInvokingAct) {
                                    return;
                                }
                                mView.onChapterFailed(chapterBean, errorCode + "");
                                ToastUtils.showSimple(message);
                            }
                        }
                    });
        }
    }

    /**
     * @param chapterPos 章节在目录中的位置
     * @param insertTYpe 该章节 插入到阅读的位置 是在前，在后，还是加载
     */
    private void reqChapterDetailFree(final int chapterPos, final String uid, final int insertTYpe) {
        // Free path: a chapter already marked complete goes straight to the text download;
        // otherwise the chapter request is asked for a content URL.
        final ChapterBean chapterBean = chapterList.get(chapterPos);
        if (chapterBean != null && chapterBean.isCompleteChapter()) {
            reqChapterContent(chapterBean, insertTYpe); // 请求章节txt内容
        } else {
            // 获取章节txt链接
            RequestFormatV2 requestFormat = new RequestFormatV2();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("uid", uid);
            map.put("chapterId", chapterBean.getId());
            TbHttpUtils.getHttpApi().get(ZXApi.v2_ad_get_ChapterByid,
                    requestFormat.formatGet(map), new ZXHttpResponseV2<ChapterBeanRes>() {
                        @Override
                        public void onSuccess(ChapterBeanRes response) {
                            if (null == response || null == response.getData()) {
                                return;
                            }
                            //获取 txt 文件
                            String url = response.getData().getContent();
                            // An empty URL is the only success case that reports a failure, with
                            // the fixed reason "no novel url".
                            if (!TextUtils.isEmpty(url)) { // TXT地址不为空则有权限获取章节内容
                                chapterBean.setCompleteChapter(true);
                                chapterBean.setContent(url);
                                if (chapterBean.getIsFree() == 0) {
                                    chapterBean.setIsFree(2);
                                }
                                reqChapterContent(chapterBean, insertTYpe);
                            } else { // 没有地址
                                if (!canInvokingAct) {
                                    return;
                                }
                                mView.onChapterFailed(chapterBean, "no novel url");
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String message) {
                            LzxLog.i(TAG, "errorCode %s  message %s", errorCode, message);
                            // Error code 7007 is the one case that leads toward payment; any other
                            // code reports a chapter failure and shows the server message.
                            if ("7007".equals(errorCode)) {
                                // Flag 0 marks the chapter as refused, so a later URL fetch for it
                                // after purchase turns the flag into 2.
                                chapterBean.setIsFree(0);
                                // A signed-in reader with auto purchase on buys the chapter at once.
                                if (canInvokingAct && mView.getAutoPurchaseState() && ClientAuthorizeUtils.getINSTANCE().checkUserOperatorPermission()) {
                                    reqAutoPurchase(chapterPos, uid, insertTYpe);
                                } else {
                                    reqChapterDetailNoPay(chapterBean, insertTYpe);
                                }
                            } else {
                                if (!canInvokingAct) {
                                    return;
                                }
                                mView.onChapterFailed(chapterBean, errorCode + "");
                                ToastUtils.showSimple(message);
                            }
                        }
                    });
        }
    }

    /**
     * @param insertTYpe 该章节 插入到阅读的位置 是在前，在后，还是加载
     */
    private void reqChapterDetailNoPay(final ChapterBean chapterBean, int insertTYpe) {
        //向页面列表中插入付费页
        PageBean pageBean = new PageBean();
        // Item type 2 marks the buy page; it is page 1 of the chapter, has zero text indexes,
        // takes the chapter price and shows the chapter title as its first line.
        pageBean.setItemTYpe(2);
        pageBean.setChapterNo(chapterBean.getChapterNo());
        pageBean.setTitle(chapterBean.getChapter());
        pageBean.setPageNo(1);
        pageBean.setNovel(novel);
        pageBean.setPrice(chapterBean.getPrice());
        pageBean.setFirstTextIndex(0);
        pageBean.setEndTextIndex(0);
        pageBean.setFirstLineContent(chapterBean.getChapter());
        // The pay-page ad config is filled in by reqAdConfig; a buy page built before that
        // callback arrives carries no ad config.
        if (readPayAdConfig != null) {
            pageBean.setAdServerConfig(readPayAdConfig);
        }
        // Text is only present when reqServChapterDetail fetched it for the buy page; otherwise
        // the page has no content.
        if (!TextUtils.isEmpty(chapterBean.getText())) {
            pageBean.setContent(chapterBean.getText());
        }

        LinkedList<PageBean> pageBeans = getPreLoadPageList(chapterBean);
        // The preload list starts as [previous, next]; inserting at index 1 gives [previous, buy
        // page, next], so the buy page sits between the two preload pages.
        pageBeans.add(1, pageBean);
        chapterBean.setPageList(pageBeans);
        // The insert type travels with the chapter so the view knows where to place these pages.
        chapterBean.setInsertType(insertTYpe);
        if (!canInvokingAct) {
            return;
        }
        mView.refreshChapterContent(chapterBean);
    }


    /**
     * 封装前后 上下面翻页页
     */
    private LinkedList<PageBean> getPreLoadPageList(ChapterBean chapterBean) {
        // Builds two type-5 preload pages that point to the neighbouring chapters. It relies on
        // chapterNo being index plus one: for chapter 5 the previous chapter is read at index 3
        // (chapter 4) and the next at index 5 (chapter 6).
        LinkedList<PageBean> pageBeans = new LinkedList<>();
        PageBean nextPageContent = new PageBean();
        PageBean prePageContent = new PageBean();
        prePageContent.setItemTYpe(5);
        prePageContent.setPreloadType(0);
        // The first chapter has no predecessor, so the previous page points to chapter 0 and gets
        // no title.
        if (chapterBean.getChapterNo() == 1) {
            prePageContent.setChapterNo(0);
        } else {
            ChapterBean preChapter = chapterList.get(chapterBean.getChapterNo() - 2);
            prePageContent.setTitle(preChapter.getChapter());
            prePageContent.setChapterNo(preChapter.getChapterNo());

        }
        pageBeans.add(prePageContent);

        nextPageContent.setItemTYpe(5);
        // For the last chapter, whose number equals the list size, the next page keeps this
        // chapter's number and gets preload state 2 instead of a neighbour, because index
        // chapterNo would lie past the end.
        if (chapterBean.getChapterNo() == chapterList.size()) {
            nextPageContent.setPreloadState(2);
            nextPageContent.setChapterNo(chapterBean.getChapterNo());
        } else {
            ChapterBean nextChapter = chapterList.get(chapterBean.getChapterNo());
            nextPageContent.setTitle(nextChapter.getChapter());
            nextPageContent.setChapterNo(nextChapter.getChapterNo());
        }
        pageBeans.add(nextPageContent);
        return pageBeans;
    }

    /**
     * 请求章节内容
     */
    private void reqChapterContent(final ChapterBean chapterBean, final int insertTYpe) {
        // The local cache is keyed by the novel id as a string together with the chapter title.
        String bookId = chapterBean.getNovelId() + "";
        String chapterName = chapterBean.getChapter();
        boolean chapterCached = BookCacheManager.getInstance().isChapterCached(bookId, chapterName);
        if (chapterCached) {
            // Cache hit: the file is read and typeset on an io thread and delivered on the main
            // thread. The source emits one value and never completes, so the observer disposes
            // itself after onNext.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    String text = BookCacheManager.getInstance().loadChapterContent(chapterBean.getNovelId() + "", chapterBean.getChapter());
                    String content = StringHandler.typesetting(text);
                    emitter.onNext(content);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        private Disposable mDisposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                            // Recorded so release can dispose a read still in flight when reading
                            // ends.
                            disposableList.add(mDisposable);
                        }

                        @Override
                        public void onNext(String content) {
                            // An empty cached text is only logged; the view is not told, so that
                            // chapter is not refreshed.
                            if (TextUtils.isEmpty(content)) {
                                LzxLog.i(TAG, "读取本地章节缓存失败");
                            } else {
                                chapterBean.setChapterContent(content);
                                // A chapter with text gets only the two preload pages; the text
                                // itself travels in the chapter content field.
                                chapterBean.setPageList(getPreLoadPageList(chapterBean));
                                chapterBean.setInsertType(insertTYpe);
                                if (canInvokingAct) {
                                    mView.refreshChapterContent(chapterBean);
                                }
                                LzxLog.i(TAG, "读取本地章节缓存成功");
                            }
                            mDisposable.dispose();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LzxLog.i(TAG, "读取本地章节缓存错误:%s", e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            LzxLog.i(TAG, "读取本地章节缓存完成");
                        }
                    });
        } else {
            // Cache miss: the chapter text is downloaded synchronously from the stored content URL
            // on an io thread, then handled on the main thread.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // Every download failure, including an error status or an empty body, is
                    // turned into an empty string. onNext then reports "no content" to the view,
                    // and onError is not used for these.
                    try {
                        // 1 读取txt文本内容
                        okhttp3.Response response = HttpClientFactory.getOkHttpClient().newCall(
                                new Request.Builder().get().url(chapterBean.getContent()).build()
                        ).execute();
                        ResponseBody body = response.body();
                        // A non-success status yields an empty string without reading the body.
                        String txt = response.isSuccessful() ? body.string() : "";
                        if (!TextUtils.isEmpty(txt)) {
                            LzxLog.iSimple("requestChapterContent 同步线程 读取 的 Txt 文本 %s", txt.length());
                            // Typesetting runs here on the io thread, before the handoff to the
                            // main thread.
                            String content = StringHandler.typesetting(txt);
                            emitter.onNext(content);
                        } else {
                            LzxLog.iSimple("requestChapterContent 同步线程 读取 的 Txt 文本 %s", "获取的小说 正文 = null");
                            emitter.onNext("");
                        }
                    } catch (Exception e) {
                        LzxLog.iSimple("requestChapterContent 读取小说章节 txt  异常 %s::%s", e.getClass(), e.getMessage());
                        emitter.onNext("");
                    }
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        private Disposable mDisposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                            disposableList.add(mDisposable);
                        }

                        @Override
                        public void onNext(String content) {
                            if (TextUtils.isEmpty(content)) {
                                if (canInvokingAct) {
                                    mView.onChapterFailed(chapterBean, "no content");
                                }
                                LzxLog.i(TAG, "读取网络章节内容失败");
                            } else {
                                // On success the view is refreshed first and the typeset text is
                                // then written to the cache, so the next load of this chapter
                                // takes the cache path.
                                chapterBean.setChapterContent(content);
                                chapterBean.setPageList(getPreLoadPageList(chapterBean));
                                chapterBean.setInsertType(insertTYpe);
                                if (canInvokingAct) {
                                    mView.refreshChapterContent(chapterBean);
                                }
                                // 缓存章节内容到本地
                                BookCacheManager.getInstance().saveChapterContent(
                                        chapterBean.getNovelId() + "",
                                        chapterBean.getChapter(),
                                        content
                                );
                                LzxLog.i(TAG, "读取网络章节内容成功");
                            }
                            // Disposed after the single value, since this source also never calls
                            // onComplete.
                            mDisposable.dispose();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LzxLog.i(TAG, "读取网络章节内容错误：%s", e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            LzxLog.i(TAG, "读取网络章节内容完成");
                        }
                    });
        }
    }

    /**
     * 购买 单个章节或全本
     */
    @Override
    public void reqBuy(final ChapterBean chapterBean, String uid, final int payType, final int insertTYpe) {
        // Places an order through the form-post API. The pay_order events at the end are tracked
        // right after the request is sent, so every attempt is logged before its result is known;
        // pay_success events are logged only in the success callback.
        RequestFormat format = new RequestFormat();
        Map map = new HashMap();
        map.put("uid", uid);
        if (payType == BUY_TYPE_ALL) { // 全本购买
            map.put("pid", chapterBean.getNovelId());
        } else {
            //章节购买
            map.put("pid", chapterBean.getId()); //章节ID
        }

        // The buy type constant is sent as the order type.
        map.put("orderType", payType);

        if (novel != null) {
            map.put("pname", novel.getTitle()); //商品名称
            map.put("coverUrl", novel.getCoverUrl()); //封面图片
        } else {
            map.put("pname", ""); //商品名称
            map.put("coverUrl", ""); //封面图片
        }

        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_addorder, format.formatPost(map), new ZXHttpResponse<UserInfoRes>() {
            @Override
            public void onSuccess(UserInfoRes response) {
                // The order response carries user info, which is handed to the user helper.
                UserHelpter.getINSTANCE().updateUserInfo(response.getData());
                //更新 购买的章节
                chapterBean.setIsFree(2);
                chapterBean.setCompleteChapter(false);
                chapterBean.setPageList(null);
                if (canInvokingAct) {
                    mView.buyChapterSuccess();
                }
                if (payType == BUY_TYPE_ALL) {  //全本购买
                    // 重新获取章节列表
                    reqChapterList(novel.getId() + "", uid);
                    StringBuilder sb = new StringBuilder();
                    // Tracking value format: novel id, then total price, joined by "#".
                    sb.append(chapterBean.getNovelId()).append("#").append(novel.getTotalPrice());
                    SlsLogger.track("pay_success_book", sb.toString());

                } else if (payType == BUY_TYPE_ONE) {// 单章购买
                    int newType;
                    // Insert types 0 and 1 are kept and any other becomes 3; for example insert
                    // type 2 is reloaded as 3.
                    if (insertTYpe == 0) {
                        newType = 0;
                    } else if (insertTYpe == 1) {
                        newType = 1;
                    } else {
                        newType = 3;
                    }

                    // chapterNo minus one turns the chapter number back into its list index.
                    reqServChapterDetail(chapterBean.getChapterNo() - 1, uid, newType, false);
                    // Tracked as 1 only when the view is reachable and auto purchase is on, else
                    // 0; the value is joined after chapter id, price and novel id.
                    int autoBuy = canInvokingAct && mView.getAutoPurchaseState() ? 1 : 0;
                    StringBuilder sb = new StringBuilder();
                    sb.append(chapterBean.getId()).append("#")
                            .append(chapterBean.getPrice()).append("#")
                            .append(chapterBean.getNovelId()).append("#")
                            .append(autoBuy);
                    SlsLogger.track("pay_success_chapter", sb.toString());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A chapter being loaded (insert types 0-2) was bought automatically: when that
                // fails it shows its buy page. The reader's own purchases (type 3) stay on theirs.
                if (insertTYpe != 3) {
                    reqChapterDetailNoPay(chapterBean, insertTYpe);
                }
            }
        });
        if (payType == BUY_TYPE_ONE) {  // 单章购买
            // The same four-part value is tracked here at order time, before the response arrives.
            int autoBuy = canInvokingAct && mView.getAutoPurchaseState() ? 1 : 0;
            StringBuilder sb = new StringBuilder();
            sb.append(chapterBean.getId()).append("#")
                    .append(chapterBean.getPrice()).append("#")
                    .append(chapterBean.getNovelId()).append("#")
                    .append(autoBuy);
            SlsLogger.track("pay_order_chapter", sb.toString());
        } else if (payType == BUY_TYPE_ALL) {//全本购买
            StringBuilder sb = new StringBuilder();
            // novel is read without a null check on this path, so a whole-book order expects the
            // novel details to be loaded.
            sb.append(chapterBean.getNovelId()).append("#").append(novel.getTotalPrice());
            SlsLogger.track("pay_order_book", sb.toString());
        }
    }

    /**
     * 批量买章 购买后更新当前页面
     */
    @Override
    public void reqBuyBatch(final ChapterBean chapterBean, String uid, final int num, String price) {
        // Buys num chapters starting at chapterBean through the JSON batch endpoint. price is used
        // only in the tracking strings, the failure callback does nothing, and pay_order_batch is
        // tracked as soon as the request is sent.
        RequestFormatV2 requestFormat = new RequestFormatV2();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("startChapterId", "" + chapterBean.getId());
        map.put("novelId", "" + chapterBean.getNovelId());
        map.put("oderType", BUY_TYPE_BATCH);
        map.put("chapterNum", num);
        if (novel != null) {
            map.put("novelName", novel.getTitle()); //商品名称
            map.put("coverUrl", novel.getCoverUrl()); //封面图片
        } else {
            map.put("novelName", ""); //商品名称
            map.put("coverUrl", ""); //封面图片
        }
        // The formatted map is wrapped in a request object so it can be posted as JSON.
        NovelBatchBuyReq novelBatchBuyReq = new NovelBatchBuyReq(requestFormat.formatPost(map));
        TbHttpUtils.getHttpApi().postJson(ZXApi.v2_post_buy_chapter_or_novel, novelBatchBuyReq, new ZXHttpResponseV2<StringRes>() {
            @Override
            public void onSuccess(StringRes response) {
                try {
                    UserInfo info = new UserInfo();
                    // The response data is parsed as a float and truncated to int for the user's
                    // money, so "12.9" becomes 12; any parse or update error is swallowed and the
                    // chapter updates below still run.
                    int l = (int) Float.parseFloat(response.getData());
                    info.setUserMoney(l);
                    UserHelpter.getINSTANCE().updateUserInfo(info);
                } catch (Exception e) {
                }

                // 更新 购买的章节
                int startChapter = chapterBean.getChapterNo() - 1;
                // Marks the bought range, clamped to the list end: chapter 10 with num 20 in a
                // 25-chapter list covers indices 9 to 24, which is 16 chapters. Only refused
                // chapters (flag 0) change, becoming flag 2 and incomplete so they are fetched
                // again.
                for (int i = startChapter; i < Math.min(startChapter + num, chapterList.size()); i++) {
                    ChapterBean tempBean = chapterList.get(i);
                    if (tempBean.getIsFree() == 0) {
                        tempBean.setIsFree(2);
                        tempBean.setCompleteChapter(false);
                    }
                }
                if (canInvokingAct) {
                    mView.buyChapterSuccess();
                }
                // 获取单章内容 更新阅读界面
                reqServChapterDetail(startChapter, uid, 3, false);
                // Tracked value: start chapter id, price, novel id and chapter count, joined by
                // "#".
                SlsLogger.track("pay_success_batch",
                        new StringBuilder().append(chapterBean.getId()).append("#").append(price).append("#").append(chapterBean.getNovelId()).append("#").append(num).toString());
            }

            @Override
            public void onFailure(String errorCode, String message) {
            }
        });

        SlsLogger.track("pay_order_batch",
                new StringBuilder().append(chapterBean.getId()).append("#").append(price).append("#").append(chapterBean.getNovelId()).append("#").append(num).toString());
    }

    /**
     * 请求广告位
     */
    @Override
    public void reqAdConfig() {

        // Seven ad slots are requested in one batch call; a failure is ignored, and the view then
        // simply gets no ad callbacks.
        Integer[] positions = {
                AdSpacePosition.FLOW_READING.getPosition(),
                AdSpacePosition.FLOW_READING_FULL_SCREEN.getPosition(),
                AdSpacePosition.FLOW_READEND.getPosition(),
                AdSpacePosition.FLOW_CHAPTER_INTERVAL.getPosition(),
                AdSpacePosition.FLOW_READPAGE_PAY_PAGE.getPosition(),
                AdSpacePosition.BANNER_READ_FOOTER.getPosition(),
                AdSpacePosition.FLOW_CHAPTER_HEAD.getPosition(),  };
        AdConfigRequester.obtainRequester().requestAdConfigBatch(new AdConfigRequester.IAdConfigBatchCallBack() {
            @Override
            public void onFailed(String errorCode, String message) {


            }

            @Override
            public void onOpenAd(List<AdServerConfig> configList) {
                // Each returned config is routed by its advertising id to the matching view
                // callback. The pay-page config is only stored for buy pages built later, and ids
                // outside the seven slots are ignored.
                for (AdServerConfig config : configList) {
                    int position = config.getAdvertisingId();

                    if (position == AdSpacePosition.FLOW_READING.getPosition()) {
                        if (canInvokingAct) {
                            mView.onPageAdOpen(config);
                        }
                    } else if (position == AdSpacePosition.FLOW_READING_FULL_SCREEN.getPosition()) {
                        if (canInvokingAct) {
                            mView.onFullPageAdOpen(config);
                        }
                    } else if (position == AdSpacePosition.FLOW_READEND.getPosition()) {
                        if (canInvokingAct) {
                            mView.onPageEndAdOpen(config);
                        }
                    } else if (position == AdSpacePosition.FLOW_CHAPTER_HEAD.getPosition()) {
                        if (canInvokingAct) {
                            mView.onChapterAdOpen(config);
                        }
                    } else if (position == AdSpacePosition.FLOW_CHAPTER_INTERVAL.getPosition()) {
                        if (canInvokingAct) {
                            mView.onChapterIntervalAdOpen(config);
                        }
                    } else if (position == AdSpacePosition.FLOW_READPAGE_PAY_PAGE.getPosition()) {
                        readPayAdConfig = config;
                    } else if (position == AdSpacePosition.BANNER_READ_FOOTER.getPosition()) {
                        if (canInvokingAct) {
                            mView.onFootAdOpen(config);
                        }
                    }
                }
            }
        }, positions);

    }

    /**
     * Returns the shared list itself, so callers see later flag and content changes; it is null
     * before the first successful chapter list load.
     */
    @Override
    public List<ChapterBean> getChapterList() {
        return chapterList;
    }

    /**
     * Disposes every recorded cache read or download that is still active, so their callbacks no
     * longer reach the view. Only subscriptions from reqChapterContent are added to this list.
     */
    @Override
    public void release() {

        // 处理完所有请求后 退出阅读时 调用 释放订阅资源等
        for (Disposable d : disposableList) {
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
        }
    }

    /**
     * 保存阅读历史到数据库
     */
    private void saveReadHistory() {
        // History rows use the novel id as their key. An existing row only has its update time
        // refreshed, while a new row copies the novel's display fields. Any database error is
        // swallowed, so saving history never interrupts loading.
        if (novel == null) {
            return;
        }
        try {
            long id = novel.getId();
            DaoSession daoSession = GreenDaoHelpter.getInstance().getDaoSession();
            NovelHistoryBean novelHistoryBean = daoSession.load(NovelHistoryBean.class, id);
            if (novelHistoryBean == null) {
                NovelHistoryBean history = new NovelHistoryBean();
                history.setId(id);
                history.setTitle(novel.getTitle());
                history.setCoverUrl(novel.getCoverUrl());
                history.setAuthor(novel.getAuthor());
                history.setCopyright(novel.getCopyright());
                history.setChapterCount(novel.getChapterCount());
                history.setIntroduction(novel.getIntroduction());
                history.setUtime(novel.getUtime());
                history.setNovelType(novel.getNovelType());
                history.setStatus(novel.getStatus());
                history.setIsFinish(novel.getIsFinish());
                history.setNovelId((int) novel.getId());
                history.setUpdateTime(System.currentTimeMillis());
                daoSession.insertOrReplace(history);
            } else {
                novelHistoryBean.setUpdateTime(System.currentTimeMillis());
                daoSession.insertOrReplace(novelHistoryBean);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置 标注章节号
     * 从原始数据中，标注对应的章节号
     */
    private void fixChapterListNo(List<ChapterBean> list) {
        // Numbers the chapters from 1 in list order, so the third entry gets 3.
        // getPreLoadPageList, reqBuy and reqBuyBatch depend on this to convert a number back to an
        // index by subtracting one.
        int chapterNo = 1;
        for (ChapterBean bean : list) {
            bean.setChapterNo(chapterNo);
            chapterNo++;
        }
    }
}

/*
 * Drives the novel detail screen: it loads the novel and then its recommendations, adds it to or
 * removes it from the user's collection, fetches the user id, loads a banner ad configuration, and
 * prefetches the text of a chapter. requestNovelInfo chains into requestRecommend on success. The
 * recommendation response is cached in recommendList, so changeRecommend can draw a new random six
 * without another request. Collection changes are reported to SdkRute's subscription listener as
 * SubscriptionBean entries, with third argument 1 on add and 2 on delete, sent right after the
 * request is issued. Callbacks update the view only while canInvokingAct is true.
 */
package com.lzx.sdk.reader_business.ui.noveldetial;

import android.text.TextUtils;

import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdSpacePosition;
import com.lzx.reception.SubscriptionBean;
import com.lzx.reception.SubscriptionData;
import com.lzx.sdk.reader_business.advert.skill.AdConfigCallBack;
import com.lzx.sdk.reader_business.advert.skill.AdConfigRequester;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.read_entity.ChapterBeanRes;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ResponseFormat;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponse;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.NovelDetialV2Res;
import com.lzx.sdk.reader_business.http.response_entity.RecommendNovelListRes;
import com.lzx.sdk.reader_business.http.response_entity.StringRes;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.NovelActionUtils;
import com.tb.rx_retrofit.http_excuter.HttpClientFactory;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NovelDetialPresenter extends BasePresenterImpl<NovelDetialContract.View> implements NovelDetialContract.Presenter {

    @Override
    public void requestNovelInfo(final String uid, final String id) {
        // Unlike the collect page, the dialog is shown only while canInvokingAct holds.
        if (canInvokingAct) {
            mView.showHttpDialog();
        }
        RequestFormatV2 requestFormat = new RequestFormatV2();
        Map<String, Object> params = new HashMap<>();

        params.put("id", id);
        // uid is optional: a null uid is left out of the query rather than sent.
        if (uid != null) {
            params.put("uid", uid);
        }
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_queryNovelById, requestFormat.formatGet(params), new ZXHttpResponseV2<NovelDetialV2Res>() {

            @Override
            public void onFailure(String code, String errorMsg) {

                if (canInvokingAct) {

                    mView.onFaild(code, errorMsg);
                }

            }

            @Override
            public void onSuccess(NovelDetialV2Res data) {
                // A response without a novel returns here, so neither refreshView nor the
                // recommendation request runs.
                if (data.getData() == null) {
                    return;
                }
                if (canInvokingAct) {
                    Novel novel = data.getData();
                    // The recommendation query uses the novel's third-level classify id, and the
                    // requested id is passed along so it can be left out of what is shown.
                    mView.refreshView(novel);
                    //请求详情数据后继续去请求推荐列表
                    requestRecommend(novel.getThirdNovelClassifyId(), id);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (canInvokingAct) {
                    mView.cancelHttpDialog();
                }

            }
        });
    }

    /**
     * Holds the last recommendation list received, so changeRecommend can reshuffle without a
     * network call. It stays null until a request succeeds while canInvokingAct holds, and each
     * later success replaces it.
     */
    List<Novel> recommendList;

    @Override
    public void requestRecommend(int classifyId, final String novelId) {
        NovelActionUtils.refreshNovelActionConfig(2);
        RequestFormatV2 requestFormat = new RequestFormatV2();
        Map<String, Object> params = new HashMap<>();
        // Asks for the first page of 18 novels in the given classify id under the key spelled
        // classIfyId; subRecommendList then shows six of them at a time.
        params.put("classIfyId", classifyId);
        params.put("size", 18);
        params.put("type", 1);
        params.put("currentPage", 1);
        params.put("pageSize", 18);
       TbHttpUtils.getHttpApi().get(ZXApi.v2_get_new_recommend, requestFormat.formatGet(params), new ZXHttpResponseV2<RecommendNovelListRes>() {

            @Override
            public void onSuccess(RecommendNovelListRes recommendRes) {
                if (canInvokingAct) {
                    recommendList = recommendRes.getData();
                    mView.refreshRecommend(subRecommendList(recommendList, novelId));

                }
            }

            // Failures are ignored: recommendList and the recommendations on screen are left as
            // they were.
            @Override
            public void onFailure(String code, String errorMsg) {
            }
        });
    }

    // Picks 6 novels from a random start, wrapping around, skipping the current novel
    private List<Novel> subRecommendList(List<Novel> recommendList, String novelId) {
        // Each entry is looked at once at most, so a list with fewer than six other novels gives
        // them all, and no list gives none.
        List<Novel> list = new ArrayList<Novel>(6);
        if (recommendList == null) return list;
        Random random = new Random();
        // The start is in 0..size-2, so the last entry is never the first pick (0 for one entry).
        int startIndex = random.nextInt(Math.max(recommendList.size() - 1, 1));
        for (int i = 0; list.size() < 6 && i < recommendList.size(); i++) {
            Novel novel;
            // Wraps past the end: with 10 entries and startIndex 7, i = 3 gives 10, which maps
            // back to index 0, and i = 9 gives index 6.
            int recommendListIndex = (startIndex + i >= recommendList.size()) ? startIndex + i - recommendList.size() : startIndex + i;
            novel = recommendList.get(recommendListIndex);
            // Ids are compared as strings, so novelId must be the plain decimal form of the id to
            // be skipped.
            if (novelId.equals(novel.getId() + "")) {
                continue;
            } else {
                list.add(novel);
            }


        }
        return list;
    }

    @Override
    public void changeRecommend(String novelId) {
        // Does nothing until a non-empty recommendation list has been cached by requestRecommend.
        if (recommendList != null && recommendList.size() > 0) {
            if (canInvokingAct) {
                mView.refreshRecommend(subRecommendList(recommendList, novelId));
            }
        }

    }

    @Override
    public void loadADConfig() {
        // Only onOpenAd is handled, so the view shows a banner only when the requester reports an
        // ad for BANNER_NOVELDETAIL.
        AdConfigRequester.obtainRequester().requestAdConfig(AdSpacePosition.BANNER_NOVELDETAIL, new AdConfigCallBack() {
            @Override
            public void onOpenAd(AdServerConfig adInfo) {
                if (canInvokingAct) {
                    mView.showAd(adInfo);
                }
            }
        });
    }

    @Override
    public void requestCollect(String uid, String nid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("nid", nid);
        RequestFormat requestFormat = new RequestFormat();
       // The view learns the outcome through refreshCollect: true on success, false on failure.
       TbHttpUtils.getHttpApi().postFormData(ZXApi.get_addCollect, requestFormat.formatGet(params), new ZXHttpResponse<StringRes>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (canInvokingAct) {

                    mView.refreshCollect(false);
                }

            }

            @Override
            public void onSuccess(StringRes data) {
                if (canInvokingAct) {

                    mView.refreshCollect(true);
                }

            }
        });
        // The listener is notified as soon as the request is issued, without waiting for the
        // server's reply. nid must parse as a long, or Long.parseLong throws here after the
        // request has already gone out.
        if (SdkRute.subscriptionDataChangeListener != null) {
            List<SubscriptionBean> subscriptionBeanList = new ArrayList<>(1);
            SubscriptionBean subscriptionBean = new SubscriptionBean(Long.parseLong(nid), 2, 1);
            subscriptionBeanList.add(subscriptionBean);
            SdkRute.subscriptionDataChangeListener.onSuccess(new SubscriptionData(subscriptionBeanList));

        }
    }

    @Override
    public void deleteCollect(String uid, final String ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("ids", ids);
        RequestFormat requestFormat = new RequestFormat();
       TbHttpUtils.getHttpApi().postFormData(ZXApi.get_deleteCollects, requestFormat.formatGet(params), new ZXHttpResponse<ResponseFormat>() {

            @Override
            public void onSuccess(ResponseFormat data) {
                // A success callback with a non-zero errcode leads to no refreshDelete call at
                // all.
                if (data.getErrcode() == 0) {
                    if (canInvokingAct) {
                        mView.refreshDelete(true);
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (canInvokingAct) {
                    mView.refreshDelete(false);
                }

            }
        });
        // Here ids is parsed as one long, so this path takes a single id, not the comma list the
        // collect page sends. The listener hears of the removal without waiting for the reply.
        if (SdkRute.subscriptionDataChangeListener != null) {
            List<SubscriptionBean> subscriptionBeanList = new ArrayList<>(1);
            SubscriptionBean subscriptionBean = new SubscriptionBean(Long.parseLong(ids), 2, 2);
            subscriptionBeanList.add(subscriptionBean);
            SdkRute.subscriptionDataChangeListener.onSuccess(new SubscriptionData(subscriptionBeanList));

        }
    }

    @Override
    public void requestUid(ClientAuthorizeUtils clientAuthorizeUtils) {
        // Both the missing-permission and the failed outcomes map to refreshUid(false, null); only
        // onSuccess passes the uid on.
        clientAuthorizeUtils.fetchUidAndAuthorize(new ClientAuthorizeListener() {
            @Override
            public void onPermissionMissing() {
                if (canInvokingAct) {
                    mView.refreshUid(false, null);
                }
            }

            @Override
            public void onFailed(String message) {
                if (canInvokingAct) {
                    mView.refreshUid(false, null);
                }

            }

            @Override
            public void onSuccess(String uid) {
                if (canInvokingAct) {
                    mView.refreshUid(true, uid);
                }

            }
        });
    }

    @Override
    public void queryChapterDetail(String chapterId, String uid) {
        LzxLog.i("queryChapterDetail");
        // Works in two steps: this request returns the chapter record, whose content field holds a
        // URL that requestChapterContent then downloads. A failure or empty content ends the chain
        // silently.
        RequestFormatV2 requestFormat = new RequestFormatV2();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("chapterId", chapterId);
        TbHttpUtils.getHttpApi().get(ZXApi.get_queryNovelChapterByChapterId, requestFormat.formatGet(params), new ZXHttpResponse<ChapterBeanRes>() {

            @Override
            public void onSuccess(ChapterBeanRes data) {
                if (data != null && data.getData() != null) {
                    String dataContent = data.getData().getContent();
                    if (!TextUtils.isEmpty(dataContent)) {
                        requestChapterContent(dataContent);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    private void requestChapterContent(final String dataContent) {
        // The download uses a blocking execute, so it runs on a new thread, and showFirstChapter
        // is called from that worker thread, not the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    OkHttpClient client = HttpClientFactory.getOkHttpClient();
                    Request request = new Request.Builder()
                            .get()
                            .url(dataContent)
                            .build();
                    Response execute = client.newCall(request).execute();

                    String string = execute.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        // Only the text length is logged, not the text itself.
                        LzxLog.iSimple("requestChapterContent 同步线程 读取 的 Txt 文本 %s",string.length());
                        if (canInvokingAct) {
                            mView.showFirstChapter(string);
                        }

                    } else {
                        LzxLog.iSimple("requestChapterContent 同步线程 读取 的 Txt 文本 %s", "获取的小说 正文 = null");
                    }
                } catch (Exception e) {
                    // Any exception, whether from building the request with an invalid URL or from
                    // the call or the read, is only logged, and the view gets no callback.
                    LzxLog.iSimple("requestChapterContent 读取小说章节 txt  异常 %s::%s", e.getClass(), e.getMessage());
                }

            }
        }).start();
    }
}

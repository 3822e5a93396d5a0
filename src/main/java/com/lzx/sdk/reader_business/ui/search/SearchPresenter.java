/*
 * Drives the search screen: it fetches search results, title matches, hot words and
 * recommendations over HTTP, and reads and writes local search history through GreenDao. Each
 * result goes to the view's refreshView with a type code: 1 for results, 2 for history, 3 for hot
 * words, 4 for title matches and 5 for recommendations. Every callback checks canInvokingAct
 * before it touches mView. The recommendation response is cached in recommendList, so
 * changeRecommend can show a new random slice without another request. changeRecommend therefore
 * has nothing to show until reqRecommend has succeeded.
 */
package com.lzx.sdk.reader_business.ui.search;

import android.widget.Toast;

import com.db.reader_main.gen.SearchHistoryDao;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdSpacePosition;
import com.lzx.sdk.reader_business.advert.skill.AdConfigCallBack;
import com.lzx.sdk.reader_business.advert.skill.AdConfigRequester;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.NovelV2Bean;
import com.lzx.sdk.reader_business.entity.SearchHistory;
import com.lzx.sdk.reader_business.entity.SearchNovelBean;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponse;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.RecommendNovelListRes;
import com.lzx.sdk.reader_business.http.response_entity.SearchHotRes;
import com.lzx.sdk.reader_business.http.response_entity.TextMatchRes;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.NovelActionUtils;
import com.lzx.sdk.reader_business.utils.dbUtils.GreenDaoHelpter;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SearchPresenter extends BasePresenterImpl<SearchContract.View> implements SearchContract.Presenter {

    /**
     * Full recommendation list from the last successful reqRecommend. It is null until then and is
     * never trimmed, because subRecommendList only reassigns its own parameter.
     */
    private List<Novel> recommendList;

    @Override
    public void reqSearchResult(String text) {
        // The loading dialog opened here is closed in onFinish below, not in onSuccess or
        // onFailure.
        mView.showHttpDialog();
        Map<String,Object> map = new HashMap<>();
        map.put("text",text);

        RequestFormatV2 requestFormatV2 = new RequestFormatV2();
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_selectNovelInfoMatch, requestFormatV2.formatGet(map), new ZXHttpResponseV2<RecommendNovelListRes>(){
            @Override
            public void onFailure(String errorCode, String message) {
                if (canInvokingAct){
                    if (ClientCenter.isClient_debug()){
                        // The error code and message are toasted only when the client runs in
                        // debug mode; otherwise the view just switches to its empty or error
                        // state.
                        Toast.makeText(getContext(), String.format("EC:%s mg: %s",errorCode,message), Toast.LENGTH_SHORT).show();
                    }
                    mView.noDataOrError();
                }
            }

            @Override
            public void onSuccess(RecommendNovelListRes res) {
                if (canInvokingAct){
                    mView.refreshView(res.getData(), 1);
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                if (canInvokingAct){
                    mView.cancelHttpDialog();
                }
            }
        });

    }

    @Override
    public void reqTextMatch(String text) {
        RequestFormatV2 requestFormatV2 = new RequestFormatV2();
        // onFailure is empty, so a failed title match leaves the current suggestions on screen.
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_selectNovelTitleMatch, requestFormatV2.formatGet("text",text), new ZXHttpResponseV2<TextMatchRes>() {
            @Override
            public void onFailure(String errorCode, String message) {

            }

            @Override
            public void onSuccess(TextMatchRes res) {
                if (canInvokingAct){
                    mView.refreshView(res.getData(), 4);
                }
            }
        });
    }

    @Override
    public void reqHistoryData() {
        //本地数据
        if (canInvokingAct){
            // Ordering by id descending puts the newest searches first. The query runs
            // synchronously on the calling thread.
            List<SearchHistory> searchHistories = GreenDaoHelpter.getInstance().getDaoSession().getSearchHistoryDao().queryBuilder()
                    .orderDesc(SearchHistoryDao.Properties.Id)
                    .list();
            mView.refreshView(searchHistories, 2);
        }
    }

    @Override
    public void reqHotSearch() {
        RequestFormat requestFormat = new RequestFormat();
        // Uses the older RequestFormat and ZXHttpResponse pair, whose error codes are ints.
        // formatGet(null) sends no extra parameters.
        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_queryhotWord, requestFormat.formatGet(null), new ZXHttpResponse<SearchHotRes>() {
            @Override
            public void onFailure(int errorCode, String message) {

            }

            @Override
            public void onSuccess(SearchHotRes res) {
                if (canInvokingAct){
                    mView.refreshView(res.getData(), 3);
                }
            }
        });
    }

    @Override
    public void reqRecommend() {
        NovelActionUtils.refreshNovelActionConfig(3);
        RequestFormatV2 requestFormatV2 = new RequestFormatV2();
        Map<String, Object> map = new HashMap<>();
        // Requests 12 novels on page 1. The view gets only 4 of them at a time through
        // subRecommendList.
        map.put("size", 12);
        map.put("type", 3);
        map.put("currentPage", 1);
        map.put("pageSize", 12);

        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_new_recommend, requestFormatV2.formatGet(map), new ZXHttpResponseV2<RecommendNovelListRes>() {
            @Override
            public void onFailure(String errorCode, String message) {

            }

            @Override
            public void onSuccess(RecommendNovelListRes res) {
                if (canInvokingAct){
                    // The whole list is kept for later calls to changeRecommend, while the view
                    // receives only a 4-item slice.
                    recommendList = res.getData();
                    mView.refreshView(subRecommendList(recommendList), 5);
                }
            }
        });
    }

    @Override
    public void changeRecommend() {
        // Does nothing until reqRecommend has stored a non-empty list.
        if (recommendList != null && recommendList.size() > 0){
            if (canInvokingAct){
                mView.refreshView(subRecommendList(recommendList) , 5);
            }
        }
    }

    /**
     * Picks a random window of 4 consecutive novels. Lists of 4 or fewer, and null, are returned
     * unchanged. Example with size 12: startIndex comes from 0..10. A start of 8 gives
     * subList(8,12). A start of 10 leaves only 2 items, so it falls back to subList(0,4). The
     * result is a subList view backed by the cached list.
     */
    private List<Novel> subRecommendList(List<Novel> recommendList) {
        Random random = new Random();
        if (recommendList != null && recommendList.size() > 0) {
            LzxLog.d("recommend", "size = %s", recommendList.size());
            int size = recommendList.size();

            if (size > 4) {
                // The bound is size-1, so the last index is never chosen as a start.
                int startIndex = random.nextInt(size - 1);
                if (size - startIndex >= 4) {
                    recommendList = recommendList.subList(startIndex, startIndex + 4);
                } else {
                    recommendList = recommendList.subList(0, 4);
                }
            }
        }
        return recommendList;
    }


    @Override
    public void saveHistoryData(SearchHistory searchHistory) {
      /*  1 先从数据库中查询，遍历出是否有重复数据
        2 有则删除之前的数据
        3 再保存现在的数据*/

        SearchHistoryDao searchHistoryDao = GreenDaoHelpter.getInstance().getDaoSession().getSearchHistoryDao();
        // Newest-first order makes index i the entry's recency rank, which the trimming below
        // relies on.
        List<SearchHistory> searchHistories = searchHistoryDao.queryBuilder()
                .orderDesc(SearchHistoryDao.Properties.Id)
                .list();
        if (searchHistories != null && searchHistories.size() > 0) {
            for (int i = 0; i < searchHistories.size(); i++) {
                SearchHistory history = searchHistories.get(i);
                // The first entry with the same name is deleted and the loop stops, so the
                // re-inserted search becomes the newest. Entries after that match are not trimmed
                // in this call.
                if (history.getName().equals(searchHistory.getName())) {
                    searchHistoryDao.delete(history);
                    break;
                } else {
                    //按id降序，第9条及以后的旧数据删除
                    if (i >= 8) {
                        searchHistoryDao.delete(history);
                    }
                }
            }
        }
        //保存现在的数据
        searchHistoryDao.insertOrReplace(searchHistory);
    }

    @Override
    public void deleteHistoryData() {
        // After everything is deleted, reqHistoryData reloads the now empty list so the view
        // clears its history section.
        GreenDaoHelpter.getInstance().getDaoSession().getSearchHistoryDao().deleteAll();
        //刷新ui 历史
        reqHistoryData();
    }

    @Override
    public void loadADConfig() {
        // Shows the banner for the normal search page only if the requester calls onOpenAd. No
        // other outcome is handled here.
        AdConfigRequester.obtainRequester().requestAdConfig(AdSpacePosition.BANNER_SEARCH_NORMALPAGE, new AdConfigCallBack() {
            @Override
            public void onOpenAd(AdServerConfig openAdConfig) {
                if (canInvokingAct){
                    mView.showAd(openAdConfig);
                }
            }
        });
    }



    /**
     * Copies the novel's fields into a SearchNovelBean stamped with the current time.
     * insertOrReplace overwrites any row with the same id.
     */
    private void saveSearchNovel(NovelV2Bean novelV2Bean) {
        SearchNovelBean searchNovelBean = new SearchNovelBean();
        searchNovelBean.setId(novelV2Bean.getId().intValue());
        searchNovelBean.setAuthor(novelV2Bean.getAuthor());
        searchNovelBean.setCoverUrl(novelV2Bean.getCoverUrl());
        searchNovelBean.setDesc(novelV2Bean.getIntroduction());
        searchNovelBean.setTitle(novelV2Bean.getTitle());
        searchNovelBean.setcTime(System.currentTimeMillis());
        GreenDaoHelpter.getInstance().getDaoSession().getSearchNovelBeanDao().insertOrReplace(searchNovelBean);
    }

    /**
     * Returns the full cached list, not the slice on screen, and returns null before the first
     * successful reqRecommend.
     */
    public List<Novel> getRecommendList(){
        return recommendList;
    }
}

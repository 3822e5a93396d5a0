/*
 * Runs the search screen: typing asks the presenter for suggestions, and a keyboard search, the
 * search button, or a tap on a suggestion, history entry or hot-search entry all lead to
 * startSearch. startSearch saves the query to history, logs an event chosen by the search type and
 * asks the presenter for results. The presenter answers through refreshView, whose type code (1 to
 * 5) picks which list to fill, or through noDataOrError when a search fails. The shouldTextMatch
 * flag is set just before the code writes into the input, so that one text change sends no
 * suggestion request. The ad config comes in through showAd, is kept for onResume to render again,
 * and the renderer built in initIntentData is released in onDestroy.
 */
package com.lzx.sdk.reader_business.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzx.ad_zoom.AdZoom;
import com.lzx.ad_zoom.core.docker.IAdRender;
import com.lzx.ad_zoom.core.docker.listener.IRenderListener;
import com.lzx.ad_zoom.terms.AdException;
import com.lzx.ad_zoom.terms.AdPrduct;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdStencilLoadInfo;
import com.lzx.ad_zoom.terms.DirectAdBean;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.adapter.SearchResultAdapter;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.custom_view.AutoLineFeedLayoutManager;
import com.lzx.sdk.reader_business.custom_view.c_recyclerview.ExpandRecyclerView;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.SearchHistory;
import com.lzx.sdk.reader_business.entity.SearchHotBean;
import com.lzx.sdk.reader_business.entity.TextMatchBean;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.slslog.SlsLogger;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseActivity;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:搜索界面
 */
public class SearchActivity extends MVPBaseActivity<SearchContract.View, SearchPresenter> implements SearchContract.View {

    /**
     * These type codes only decide which log event startSearch sends: button, keyboard and
     * suggestion share "ns_search", while history and hot search each have their own event name.
     */
    private static final int SEARCH_TYPE_BUTTON = 1;//点击搜索按钮
    private static final int SEARCH_TYPE_KEYBOARD = 2;//点击键盘软按键搜索
    private static final int SEARCH_TYPE_MATCH = 3;//点击文本联想匹配项搜索
    private static final int SEARCH_TYPE_HISTORY = 4;//点击搜索历史条目搜索
    private static final int SEARCH_TYPE_RECOMMEND = 5;//点击热门搜索条目搜索
    private RecyclerView recyclerNovel; //搜索结果列表
    private RecyclerView recyclerTextMatch;//联想结果列表
    /**
     * All five adapters are the same SearchResultAdapter class and differ only in the item layout
     * they are built with.
     */
    private SearchResultAdapter adapterTextMatch, adapterNovel, adapterHistory, adapterHotSearch, adapterRecommend;
    private ExpandRecyclerView recyclerHistory, recyclerHotSearch, recyclerRecommend;
    private LinearLayout llHistoryTop, llHotSearchTop, llRecommendTop;
    private RelativeLayout rlInput;
    private FrameLayout adFrameLayout;
    private LinearLayout flResult;//搜索结果整体
    private TextView tvNoData;//无搜索结果提示
    /**
     * Set to false just before a programmatic setText. afterTextChanged sees the false, skips the
     * suggestion request and sets the flag back to true, so exactly one text change is skipped.
     */
    private boolean shouldTextMatch = true;//输入框内容改变时是否应该请求联想
    private EditText etInput;
    private ImageButton btnClear;
    /**
     * Holds the last query sent by reqNovelList, and the same text is also passed to the result
     * adapter.
     */
    private String currentText;//当前请求的文本
    private int pageSize = 20;//每页条数
    /**
     * Goes up by one on every result request and goes back to 0 in noDataOrError.
     */
    private int retryTime = 0;//重试次数计数
    private IAdRender iAdRender;
    /**
     * The last non-null config given to showAd. It stays null until the presenter delivers one, so
     * a resume before that renders nothing.
     */
    private AdServerConfig adConfigBean;

    /**
     * Sets search_immediately, so initView fills the input and searches at once. searchType only
     * affects which log event is sent.
     */
    public static void jumpToSearchActivity(Context context, int searchType, String searchText) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_type", searchType);
        intent.putExtra("search_text", searchText);
        intent.putExtra("search_immediately", true);//立即搜索
        context.startActivity(intent);
    }

    /**
     * No extras are set, so search_immediately reads as false and the screen opens without
     * searching.
     */
    public static void jumpToSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData()
    {
        // The adapters are built here, before any view exists. initView attaches them to the views
        // found by bindView, so both steps must have run before initView.
        adapterTextMatch = new SearchResultAdapter(R.layout.lzxsdk_item_search_text_match);
        adapterNovel = new SearchResultAdapter(R.layout.lzxsdk_item_novel_list);
        adapterHistory = new SearchResultAdapter(R.layout.lzxsdk_item_search_history);
        adapterHotSearch = new SearchResultAdapter(R.layout.lzxsdk_item_search_hot_search);
        adapterRecommend = new SearchResultAdapter(R.layout.lzxsdk_item_search_recommend);
        adapterNovel.setResultList(true);
        // The renderer made here is used by both ad paths and released in onDestroy.
        iAdRender = AdZoom.getBuilder().buildRender();
    }

    private void bindView()
    {
        recyclerNovel = findViewById(R.id.recycler_search_result);
        recyclerTextMatch = findViewById(R.id.recycler_search_text_match);
        recyclerHistory = findViewById(R.id.recycler_search_history);
        recyclerHotSearch = findViewById(R.id.recycler_search_hot_search);
        recyclerRecommend = findViewById(R.id.recycler_search_recommend);
        llHistoryTop = findViewById(R.id.ll_srarch_history_top);
        llHotSearchTop = findViewById(R.id.ll_srarch_hot_search_top);
        llRecommendTop = findViewById(R.id.ll_srarch_recommend_top);
        rlInput = findViewById(R.id.rl_search_activity_input);
        adFrameLayout = findViewById(R.id.sa_adFrameLayout);
        flResult = findViewById(R.id.fl_search_result);
        tvNoData = findViewById(R.id.tv_search_result_no_data);
        etInput = findViewById(R.id.et_search_activity_input);
        btnClear = findViewById(R.id.btn_search_activity_clear);
        RadioButton ibtnBack = findViewById(R.id.ibtn_search_activity_back);
        ImageButton ibtnDelete = findViewById(R.id.ibtn_srarch_history_delete);
        RadioButton btnCancel = findViewById(R.id.btn_search_activity_cancel);
        RadioButton btnChange = findViewById(R.id.btn_srarch_recommend_change);
        // Every button shares this activity as its listener, and onClick tells them apart by view
        // id.
        ibtnBack.setOnClickListener(this);
        ibtnDelete.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnChange.setOnClickListener(this);
        btnClear.setOnClickListener(this);
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        setContentLayout(R.layout.lzxsdk_activity_search);
        bindView();
    }

    @Override
    protected void initView()
    {
        hiddenTitleBar();
        // The status bar is removed, so the root gets top padding equal to its height to keep the
        // content from sitting under it.
        removeStatusBar();
        LinearLayout llRoot = findViewById(R.id.ll_search_activity_root);
        llRoot.setPadding(0, ResourcesUtils.getStateBarHeight(), 0, 0);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search, but returning true for every action
                // consumes all editor actions.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The old results are cleared before the new request so stale items are not
                    // shown while waiting.
                    clearList();
                    // The text is trimmed, and startSearch returns on an empty string, so
                    // whitespace-only input only clears the list.
                    startSearch(v.getText().toString().trim(), SEARCH_TYPE_KEYBOARD);
                    recyclerTextMatch.setVisibility(View.GONE);
                }
                return true;
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start is 0 when the change begins at the first character, for example clearing
                // the field or a full setText. Clearing "abc" hides the result panel and the
                // suggestions and reloads history, while typing "d" after "abc" has start 3 and
                // leaves the results shown.
                if (start == 0) {
                    showResultList(false);
                    recyclerTextMatch.setVisibility(View.GONE);
                }
            }
            @Override public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Empty text never sends a suggestion request, so clearing the field only restores
                // the history view.
                if (!TextUtils.isEmpty(input) && shouldTextMatch) {
                    mPresenter.reqTextMatch(input);
                }
                if (!shouldTextMatch) {
                    shouldTextMatch = true;
                }
            }
        });
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // The clear button is visible only while the input has focus. Calls to clearFocus
                // elsewhere hide it.
                if(hasFocus)
                {
                    btnClear.setVisibility(View.VISIBLE);
                }
                else
                {
                    btnClear.setVisibility(View.GONE);
                }
            }
        });

        recyclerTextMatch.setLayoutManager(new LinearLayoutManager(this));
        recyclerTextMatch.setAdapter(adapterTextMatch);
        adapterTextMatch.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Tapping a suggestion hides the list, fills the input without a new suggestion
                // request, drops focus, clears the old results and searches.
                recyclerTextMatch.setVisibility(View.GONE);
                TextMatchBean textMatchBean = (TextMatchBean) adapter.getData().get(position);
                shouldTextMatch = false;
                etInput.setText(textMatchBean.getTitle());
                etInput.clearFocus();
                clearList();
                startSearch(textMatchBean.getTitle(), SEARCH_TYPE_MATCH);
            }
        });

        recyclerNovel.setLayoutManager(new LinearLayoutManager(this));
        recyclerNovel.setAdapter(adapterNovel);
        adapterNovel.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The novel id is sent to the detail screen and logged as a string.
                Novel searchResult = (Novel) adapter.getItem(position);
                NovelDetialActivity.jumpToNovelDetialActivity(SearchActivity.class, SearchActivity.this, String.valueOf(searchResult.getId()));
                SlsLogger.logEvent("ns_search_result",String.valueOf(searchResult.getId()));
            }
        });

        // Auto-measure lets the RecyclerView size itself to its content under this custom flow
        // layout manager.
        AutoLineFeedLayoutManager hotSearchLayoutManager = new AutoLineFeedLayoutManager() {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        };
        recyclerHotSearch.setLayoutManager(hotSearchLayoutManager);
        recyclerHotSearch.setAdapter(adapterHotSearch);
        // A child-click listener fires only for the child views the adapter has registered for
        // clicks, not for a tap anywhere on the item.
        adapterHotSearch.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchHotBean searchHotBean = (SearchHotBean) adapter.getData().get(position);
                // The flag is cleared first so the setText below sends no suggestion request.
                shouldTextMatch = false;
                etInput.setText(searchHotBean.getTitle());
                etInput.clearFocus();
                clearList();
                startSearch(searchHotBean.getTitle(),SEARCH_TYPE_RECOMMEND);
            }
        });

        AutoLineFeedLayoutManager historyLayoutManager = new AutoLineFeedLayoutManager() {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        };
        recyclerHistory.setLayoutManager(historyLayoutManager);
        recyclerHistory.setAdapter(adapterHistory);
        adapterHistory.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchHistory searchHistory = (SearchHistory) adapter.getData().get(position);
                // Same order as the hot-search handler, but it logs as a history search.
                shouldTextMatch = false;
                etInput.setText(searchHistory.getName());
                etInput.clearFocus();
                clearList();
                startSearch(searchHistory.getName(), SEARCH_TYPE_HISTORY);
            }
        });

        // Recommended novels are laid out four per row.
        recyclerRecommend.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerRecommend.setAdapter(adapterRecommend);
        adapterRecommend.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Novel novel = (Novel) adapter.getItem(position);
                NovelDetialActivity.jumpToNovelDetialActivity(SearchActivity.class, SearchActivity.this, String.valueOf(novel.getId()));
                SlsLogger.logEvent("ns_recommend_novel", String.valueOf(novel.getId()));
            }
        });
        // Each of these requests answers later: history through refreshView type 2, hot search
        // type 3, recommendations type 5, and the ad config through showAd.
        mPresenter.reqHistoryData();
        mPresenter.reqHotSearch();
        mPresenter.reqRecommend();
        mPresenter.loadADConfig();
        mPresenter.fetchFloatingScreen(9);
        if (getIntent().getBooleanExtra("search_immediately", false)) {
            String searchText = getIntent().getStringExtra("search_text");
            // No clearList is needed here because the result adapter is still empty on first open.
            // A missing search_type extra counts as a button search.
            shouldTextMatch = false;
            etInput.setText(searchText);
            etInput.clearFocus();
            startSearch(searchText, getIntent().getIntExtra("search_type", SEARCH_TYPE_BUTTON));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Renders the ad again on every resume with the stored config. showAd ignores null, so the
        // first resume does nothing until the config has arrived.
        showAd(adConfigBean);
    }

    private void startSearch(String text, int searchType) {
        // An empty query stops here, before focus moves, any request is sent or history is saved.
        if (text.equals("")) {
            return;
        }
        // Moving focus to the input container takes it from the EditText, which also hides the
        // clear button.
        rlInput.requestFocus();
        reqNovelList(text);
        SearchHistory history = new SearchHistory();
        history.setName(text);
        mPresenter.saveHistoryData(history);
        switch (searchType) {
            case SEARCH_TYPE_BUTTON:
                SlsLogger.logEvent("ns_search",text);
            break;
            case SEARCH_TYPE_KEYBOARD:
                SlsLogger.logEvent("ns_search",text);
                break;
            case SEARCH_TYPE_MATCH:
                SlsLogger.logEvent("ns_search",text);
                break;
            case SEARCH_TYPE_HISTORY:
                SlsLogger.logEvent("ns_history_search",text);
                break;
            case SEARCH_TYPE_RECOMMEND:
                SlsLogger.logEvent("ns_hot_search",text);
                break;
            default:
        }
    }

    /**
     * The query is stored and given to the adapter before the request, so results that arrive
     * later are shown together with the text they match.
     */
    private void reqNovelList(String text) {
        currentText = text;
        retryTime++;
        adapterNovel.setSearchText(currentText);
        mPresenter.reqSearchResult(text);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.ibtn_search_activity_back)
        {
            // Back first closes a visible result panel and returns to the history and suggestion
            // view. Only a second back finishes the activity.
            if (flResult.getVisibility() == View.VISIBLE)
            {
                showResultList(false);
                recyclerTextMatch.setVisibility(View.GONE);
            }
            else
            {
                finish();
            }
        }
        else if (v.getId() == R.id.btn_search_activity_cancel)
        {
            // This button starts a search of the trimmed input, the same as the keyboard search
            // action.
            clearList();
            startSearch(etInput.getText().toString().trim(), SEARCH_TYPE_BUTTON);
            recyclerTextMatch.setVisibility(View.GONE);
        }
        else if (v.getId() == R.id.ibtn_srarch_history_delete)
        {
            mPresenter.deleteHistoryData();
            SlsLogger.logEvent("ns_delete_history","");
        }
        else if (v.getId() == R.id.btn_srarch_recommend_change)
        {
            mPresenter.changeRecommend();
            SlsLogger.logEvent("ns_recommend_refresh","");
        }
        else if (v.getId() == R.id.btn_search_activity_clear)
        {
            // Clearing the text goes through the text watcher with start 0, which hides the
            // results and reloads history. No suggestion request is sent for the empty text.
            etInput.setText("");
        }
    }

    /**
     * The type code picks the list to update: 1 search results, 2 history, 3 hot search, 4
     * suggestions, 5 recommendations. The data is cast without a check to the list type that
     * matches each code.
     */
    @Override
    public void refreshView(Object data, int type)
    {
        if (type == 1)//小说列表
        {
            // The hint is hidden and the panel shown first, then the hint comes back below if the
            // result list is null or empty. loadMoreComplete ends the adapter's loading state
            // either way.
            showResultHint(false);
            showResultList(true);
            etInput.clearFocus();
            adapterNovel.loadMoreComplete();
            List<Novel> searchResults = (List<Novel>) data;
            if (searchResults == null || searchResults.size() == 0)
            {
                // With no results, the list stays as clearList left it unless showResultHint fills
                // it with recommendations.
                showResultHint(true);
            }
            else
            {
                adapterNovel.setNewData(searchResults);
            }
        }
        else if (type == 2)//更新搜索记录
        {
            List<SearchHistory> searchHistories = (List<SearchHistory>) data;
            // An empty history hides both the header and the list, and the adapter still gets the
            // empty list so old entries disappear.
            if (searchHistories.size() > 0)
            {
                llHistoryTop.setVisibility(View.VISIBLE);
                recyclerHistory.setVisibility(View.VISIBLE);
            }
            else
            {
                llHistoryTop.setVisibility(View.GONE);
                recyclerHistory.setVisibility(View.GONE);
            }
            adapterHistory.setNewData(searchHistories);
        }
        else if (type == 3)
        {
            List<SearchHotBean>  searchHotBeans = (List<SearchHotBean>) data;
            // Hot search and recommendations (type 5) are only ever made visible here. An empty or
            // null list leaves both sections as they were.
            if(searchHotBeans != null && searchHotBeans.size() > 0)
            {
                llHotSearchTop.setVisibility(View.VISIBLE);
                recyclerHotSearch.setVisibility(View.VISIBLE);
                adapterHotSearch.setNewData(searchHotBeans);
            }
        }
        else if (type == 4)//联想搜索匹配查询列表
        {
            List<TextMatchBean> matchBeanList = (List<TextMatchBean>) data;
            // Suggestions are shown only when at least one match exists, and the list is hidden
            // otherwise.
            if(matchBeanList != null && matchBeanList.size() > 0)
            {
                recyclerTextMatch.setVisibility(View.VISIBLE);
                adapterTextMatch.setNewData(matchBeanList);
            }
            else
            {
                recyclerTextMatch.setVisibility(View.GONE);
            }
        }
            else if (type == 5){
                List<Novel>  recommendNovels = (List<Novel>) data;
                if(recommendNovels != null && recommendNovels.size() > 0)
                {
                    llRecommendTop.setVisibility(View.VISIBLE);
                    recyclerRecommend.setVisibility(View.VISIBLE);
                    adapterRecommend.setNewData(recommendNovels);
                }
        }
    }


    @Override
    public void noDataOrError() {
        // The counter is reset and the adapter's load-more is marked failed. If results are
        // already listed they stay, and no hint is shown.
        retryTime = 0;
        adapterNovel.loadMoreFail();
        if (adapterNovel.getData() != null && adapterNovel.getData().size() > 0)
            return;
        // With an empty list, the panel shows the no-result hint, plus the recommendations if any
        // are loaded.
        showResultHint(true);
        showResultList(true);
    }

    private void renderDirectAd(AdServerConfig adConfigBean) {
        adFrameLayout.setVisibility(View.VISIBLE);
        // Only the first direct ad in the config is rendered.
        DirectAdBean ad = adConfigBean.getDirect().get(0);
        AdRenderConfig adRenderConfig = new AdRenderConfig(adConfigBean, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong(),ad);
        AdStencilLoadInfo adStencilLoadInfo = new AdStencilLoadInfo(this, adFrameLayout);
        //画圈区域设置
        adStencilLoadInfo.setStencilViewHorizontalIndent(ResourcesUtils.getDimensionInt(R.dimen.component_margin_large) * 2);
        adStencilLoadInfo.setPadingRightPx(ResourcesUtils.getDimensionInt(R.dimen.elevation_l));
        iAdRender.renderWithStencil(adRenderConfig, adStencilLoadInfo, new IRenderListener() {
            @Override
            public void onAdShow(AdRenderConfig adRenderConfig) {

            }

            @Override
            public void onClick(AdRenderConfig adRenderConfig) {
                // A click reports an ad-task click event. Closing the ad or an error hides the ad
                // frame.
                AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_CLICK,SearchActivity.this);
            }

            @Override
            public void onClickClose() {
                adFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(AdException e) {
                adFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    public void renderAd(AdServerConfig adConfigBean) {
        adFrameLayout.setVisibility(View.VISIBLE);
        // Same as renderDirectAd, but the render config is built without a DirectAdBean.
        AdRenderConfig adRenderConfig = new AdRenderConfig(adConfigBean, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong());
        AdStencilLoadInfo adStencilLoadInfo = new AdStencilLoadInfo(this, adFrameLayout);
        //画圈区域设置
        adStencilLoadInfo.setStencilViewHorizontalIndent(ResourcesUtils.getDimensionInt(R.dimen.component_margin_large) * 2);
        adStencilLoadInfo.setPadingRightPx(ResourcesUtils.getDimensionInt(R.dimen.elevation_l));
        iAdRender.renderWithStencil(adRenderConfig, adStencilLoadInfo, new IRenderListener() {
            @Override
            public void onAdShow(AdRenderConfig adRenderConfig) {
            }

            @Override
            public void onClick(AdRenderConfig adRenderConfig) {
                // A click renders the ad again with the same config before reporting the click, so
                // the clicked ad is replaced.
                renderAd(adConfigBean);
                AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_CLICK,SearchActivity.this);

            }

            @Override
            public void onClickClose() {
                adFrameLayout.setVisibility(View.GONE);

            }

            @Override
            public void onError(AdException e) {
                adFrameLayout.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void showAd(AdServerConfig adConfigBean)
    {
        // A null config is ignored. Otherwise it is stored before rendering so onResume can render
        // it again. A config whose priority product is DIRECT goes to renderDirectAd, and any
        // other goes to renderAd.
        if (adConfigBean == null) return;
        this.adConfigBean = adConfigBean;
        if (adConfigBean.getPriorityAdPrduct() == AdPrduct.DIRECT) {
            renderDirectAd(adConfigBean);
        }else
        {
            renderAd(adConfigBean);
        }
    }


    /**
     * 显示/隐藏无搜索结果提示
     */
    private void showResultHint(boolean show)
    {
        if (show)
        {
            // Every "xx" in the no_search_result string is replaced by the trimmed input. For
            // input "abc", each "xx" becomes "abc".
            String text = etInput.getText().toString().trim();
            String strNoData = getString(R.string.no_search_result);
            strNoData = strNoData.replace("xx", text);
            tvNoData.setText(strNoData);
            tvNoData.setVisibility(View.VISIBLE);

            // A copy of the recommendations goes into the result list, so the hint appears with
            // suggested books under it instead of an empty list.
            List<Novel> recommendBooks = mPresenter.getRecommendList();
            if (recommendBooks != null && recommendBooks.size() > 0)
            {
                adapterNovel.setNewData(new ArrayList<>(recommendBooks));
                // The extra recommendation line is added only when recommendations were copied
                // into the list.
                tvNoData.append("\n为您推荐以下精选内容");
            }
        }
        else
        {
            tvNoData.setVisibility(View.GONE);
        }
    }

    /**
     * 显示/隐藏结果
     */
    private void showResultList(boolean show) {
        if (show) {
            flResult.setVisibility(View.VISIBLE);
        } else {
            //重新加载搜索记录
            mPresenter.reqHistoryData();
            flResult.setVisibility(View.GONE);
        }
    }

    private void clearList() {
        // The adapter's own data list is emptied in place, then it is notified to redraw.
        adapterNovel.getData().clear();
        adapterNovel.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad renderer is destroyed after the base class's onDestroy has run.
        iAdRender.destory();

    }

}

/*
 * Drives the search screen under Robolectric against the test server. Each test gets a fresh
 * activity, types into the input, clicks buttons, and waits with TestServer.await until the
 * adapters of the hot-word, history, match, result and recommendation lists hold the expected
 * rows. Setup starts the server and the SDK before the activity is built, and empties the stored
 * search history so history counts start at zero. The helpers read list contents from the
 * adapter's data rather than its child views, so most checks need no layout pass.
 */
package com.lzx.sdk.reader_business.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.TextMatchBean;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.utils.dbUtils.GreenDaoHelpter;
import com.lzx.standin.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The search page against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Rebuilt before every test; openingWithATextSearchesItAtOnce replaces it with a second
     * activity built from a started intent.
     */
    private SearchActivity search;

    @Before
    public void openSearch() throws Exception {
        // The server and SDK must be up before the activity is built, since setup() runs its
        // lifecycle at once.
        TestServer.ensureStarted();
        SdkRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
        // Clearing the history table keeps one test's queries out of another's history list and
        // out of the count checked in anEmptyQuerySearchesNothing.
        GreenDaoHelpter.getInstance().getDaoSession().getSearchHistoryDao().deleteAll();
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private RecyclerView list(int id) {
        return search.findViewById(id);
    }

    /**
     * Casts to BaseQuickAdapter, so every id passed here must belong to a RecyclerView that uses
     * that adapter; any other id throws ClassCastException.
     */
    private List<?> data(int id) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list(id).getAdapter()).getData();
    }

    /**
     * A search runs by setting the text and then clicking the view with id
     * btn_search_activity_cancel.
     */
    private void search(String text) throws Exception {
        ((EditText) search.findViewById(R.id.et_search_activity_input)).setText(text);
        search.findViewById(R.id.btn_search_activity_cancel).performClick();
    }

    @Test
    public void hotWordsAndHistoryShowAndHistoryClears() throws Exception {
        // Four hot words arrive from the server, one query then yields one result, and going back
        // shows that query as the single history entry.
        TestServer.await(() -> data(R.id.recycler_search_hot_search).size() == 4);
        search("都市");
        TestServer.await(() -> data(R.id.recycler_search_result).size() == 1);
        search.findViewById(R.id.ibtn_search_activity_back).performClick();
        TestServer.await(() -> data(R.id.recycler_search_history).size() == 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_srarch_history_top).getVisibility());
        // Deleting empties the history adapter at once, so no await is needed, and hides the list.
        search.findViewById(R.id.ibtn_srarch_history_delete).performClick();
        assertEquals(0, data(R.id.recycler_search_history).size());
        assertEquals(View.GONE, search.findViewById(R.id.recycler_search_history).getVisibility());
    }

    @Test
    public void matchesWhileTypingLeadToResults() throws Exception {
        ((EditText) search.findViewById(R.id.et_search_activity_input)).setText("星");
        // Only the text is set here, with no click, so the match list appearing shows that typing
        // alone requests matches.
        TestServer.await(() -> list(R.id.recycler_search_text_match).getVisibility() == View.VISIBLE);
        assertEquals("星河剑主", ((TextMatchBean) data(R.id.recycler_search_text_match).get(0)).getTitle());
        RecyclerView matches = list(R.id.recycler_search_text_match);
        // The list is measured and laid out at 720x1000 so it creates child views; without this,
        // getChildAt(0) returns null.
        matches.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        matches.layout(0, 0, 720, 1000);
        matches.getChildAt(0).performClick();
        TestServer.await(() -> data(R.id.recycler_search_result).size() == 1);
        // Clicking the first match runs a search whose single result is the novel with id 1001.
        assertEquals(1001L, ((Novel) data(R.id.recycler_search_result).get(0)).getId());
    }

    @Test
    public void noResultShowsRecommendationsAndTheNextSearchItsResults() throws Exception {
        // Waits for the recommendations to load first, so the empty search below has them to show.
        TestServer.await(() -> ((SearchPresenter) search.mPresenter).getRecommendList() != null);
        search("没有这本书");
        final TextView noData = search.findViewById(R.id.tv_search_result_no_data);
        TestServer.await(() -> noData.getVisibility() == View.VISIBLE);
        // The no-data text quotes the query and ends with the recommendation note, and the result
        // list shows recommendations instead of staying empty.
        assertTrue(noData.getText().toString().startsWith("没有找到“没有这本书”相关的书籍"));
        assertTrue(noData.getText().toString().endsWith("为您推荐以下精选内容"));
        assertTrue(data(R.id.recycler_search_result).size() > 0);

        search("都市");
        TestServer.await(() -> data(R.id.recycler_search_result).size() == 1);
        // A later search with a result hides the no-data text again.
        assertEquals(View.GONE, noData.getVisibility());
        search.findViewById(R.id.ibtn_search_activity_back).performClick();
        View screen = search.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        assertTrue(data(R.id.recycler_search_recommend).size() > 0);
    }

    @Test
    public void openingWithATextSearchesItAtOnce() throws Exception {
        // jumpToSearchActivity only records an intent on the first activity; the shadow hands it
        // back, and the new activity built from it searches for the given text with no click.
        SearchActivity.jumpToSearchActivity(search, 1, "都市");
        search = Robolectric.buildActivity(SearchActivity.class, org.robolectric.Shadows.shadowOf(search).getNextStartedActivity()).setup().get();
        TestServer.await(() -> data(R.id.recycler_search_result).size() == 1);
        assertEquals("都市", ((EditText) search.findViewById(R.id.et_search_activity_input)).getText().toString());
    }

    @Test
    public void anEmptyQuerySearchesNothing() throws Exception {
        // A query of spaces only leaves the result frame hidden and stores no history row.
        search("   ");
        assertEquals(View.GONE, search.findViewById(R.id.fl_search_result).getVisibility());
        assertEquals(0, GreenDaoHelpter.getInstance().getDaoSession().getSearchHistoryDao().count());
    }
}

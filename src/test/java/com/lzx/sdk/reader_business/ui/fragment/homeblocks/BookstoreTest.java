/*
 * Drives the main page's bookstore and category tabs, and the block-list and novel-list pages they
 * open, under Robolectric with data from TestServer. bookstore builds the main activity and takes
 * its first tab fragment. loadedBlocks waits until the first column's block list has more than one
 * item and lays it out, so rows can be found by view id. Tests click rows and check the started
 * intents, or build the started activity from that intent and wait for its list to fill.
 * blockTypeRules edits block data inside the adapter and rebinds it, and one test stops the server
 * to check the error view's retry.
 */
package com.lzx.sdk.reader_business.ui.fragment.homeblocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.adapter.HomeMultiBlockAdapter;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.NovelV2Bean;
import com.lzx.sdk.reader_business.entity.TopicBlock;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.blocklist.BlockListActivity;
import com.lzx.sdk.reader_business.ui.fragment.homeblocks.columitem.ColumItemFragment;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;
import com.lzx.sdk.reader_business.ui.novellist.NovelListActivity;
import com.lzx.sdk.reader_business.ui.zxreadermain.ZXReaderMainActivity;
import com.lzx.sdk.reader_business.ui.zxreadermainbottomtab.ZXReaderMainBottomTabFragment;
import com.lzx.standin.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookstore tab of the main page, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BookstoreTest {
    /**
     * Latest activity from bookstore; tests read its started intents from its shadow.
     */
    private ZXReaderMainActivity main;

    @Before
    public void openMainPage() throws Exception {
        TestServer.ensureStarted();
        SdkRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
    }

    /**
     * Restarting after every test means a test that stopped the server, even one that fails before
     * restarting it, leaves none stopped for the next.
     */
    @After
    public void serverBack() throws Exception {
        TestServer.ensureStarted();
    }

    /**
     * No tab is clicked here: the bookstore fragment must be the tab fragment's first child right
     * after setup, or the cast throws.
     */
    private HomeColumFragment bookstore() {
        ReceptionParams params = new ReceptionParams();
        params.setSourceType("default");
        params.setShowBack(-1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZXReaderMainActivity.class).putExtra("params", params);
        main = Robolectric.buildActivity(ZXReaderMainActivity.class, intent).setup().get();
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.afa_container);
        // The params extra carries no showTitleBar or showSearch, unlike the bookshelf and mine
        // setups.
        return (HomeColumFragment) ((ZXReaderMainBottomTabFragment) tabs).getChildFragmentManager().getFragments().get(0);
    }

    private RecyclerView loadedBlocks(final HomeColumFragment store) throws Exception {
        // The conditions are checked left to right, so each step only dereferences what the step
        // before found non-null: the fragment list, then the first column's view, then its block
        // count.
        TestServer.await(() -> store.fragmentList != null
                && ((ColumItemFragment) store.fragmentList.get(0)).getView() != null
                && ((RecyclerView) store.fragmentList.get(0).getView().findViewById(R.id.fc_recyvleView)).getAdapter().getItemCount() > 1);
        RecyclerView blocks = store.fragmentList.get(0).getView().findViewById(R.id.fc_recyvleView);
        // An exact 720 by 4000 layout binds the blocks that fit, so findViewById on the list
        // reaches their rows; blocks further down stay unbound.
        blocks.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        blocks.layout(0, 0, 720, 4000);
        return blocks;
    }

    /**
     * Used after a test changes block data in place. notifyDataSetChanged rebinds every row, and
     * the fresh layout applies the rebind at once.
     */
    private static void rebind(RecyclerView blocks) {
        // Without an item animator, the change does not run as an animation that could keep old
        // row views in the list for findViewById to hit first.
        blocks.setItemAnimator(null);
        blocks.getAdapter().notifyDataSetChanged();
        blocks.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        blocks.layout(0, 0, 720, 4000);
    }

    @Test
    public void columnsLoadAsTabsAndBlocksShowTheirNovels() throws Exception {
        HomeColumFragment store = bookstore();
        RecyclerView blocks = loadedBlocks(store);
        // Column titles are read from the sliding tab layout by position, 0 and 2. The block
        // checks read the first view with each id, that is, the topmost bound block holding it.
        assertEquals("精选", store.slidingTabLayout.getTitleView(0).getText().toString());
        assertEquals("女生", store.slidingTabLayout.getTitleView(2).getText().toString());
        assertEquals("主编力荐", ((TextView) blocks.findViewById(R.id.tv_item_type1_topic_title)).getText().toString());
        assertEquals("星河剑主", ((TextView) blocks.findViewById(R.id.tv_item_type1_title1)).getText().toString());
        assertEquals("分类", ((TextView) blocks.findViewById(R.id.icm_tv)).getText().toString());
    }

    @Test
    public void aNovelOpensItsDetailAndMoreOpensTheBlockList() throws Exception {
        RecyclerView blocks = loadedBlocks(bookstore());
        // The clicked slot opens the detail page, and the novel id arrives as source id "1002"
        // inside the "params" Parcelable, not as a plain extra.
        blocks.findViewById(R.id.rl_item_type1_2).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NovelDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", ((ReceptionParams) detail.getParcelableExtra("params")).getSourceId());

        // The more link carries the block id as the string extra "101".
        blocks.findViewById(R.id.tv_item_type1_topic_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(BlockListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("101", more.getStringExtra("blockId"));

        // The page is built from the very intent the click started, so the block id reaches it as
        // a real launch would pass it; six novels are expected for that block.
        final BlockListActivity list = Robolectric.buildActivity(BlockListActivity.class, more).setup().get();
        final RecyclerView novels = list.findViewById(R.id.fsr_recyclerView);
        TestServer.await(() -> novels.getAdapter().getItemCount() == 6);
    }

    @Test
    public void theFullRankingShowsTheRankAndItsTabsSwitch() throws Exception {
        RecyclerView blocks = loadedBlocks(bookstore());
        TextView fullRanking = blocks.findViewById(R.id.tv_item_type_rank_topic_more);
        assertEquals("完整榜单", fullRanking.getText().toString());
        fullRanking.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BlockListActivity.class.getName(), intent.getComponent().getClassName());

        BlockListActivity list = Robolectric.buildActivity(BlockListActivity.class, intent).setup().get();
        final RecyclerView novels = list.findViewById(R.id.fsr_recyclerView);
        // The unchecked cast gives typed access to NovelV2Bean data, so ids can be compared in
        // rank order: 1001 then 1005 on the default tab.
        final BaseQuickAdapter<NovelV2Bean, ?> ranked = (BaseQuickAdapter<NovelV2Bean, ?>) novels.getAdapter();
        TestServer.await(() -> ranked.getData().size() == 4);
        assertEquals(1001L, (long) ranked.getData().get(0).getId());
        assertEquals(1005L, (long) ranked.getData().get(1).getId());
        list.findViewById(R.id.rb_item_type_rank_male).performClick();
        // The male tab reloads its data, so the new first id, 1002, is awaited rather than
        // asserted at once.
        TestServer.await(() -> ranked.getData().get(0).getId() == 1002L);
    }

    @Test
    public void categoriesGoDownToAClassesNovels() throws Exception {
        // bookstore is called only to build main; the category tab is then clicked on its bottom
        // bar.
        bookstore();
        main.findViewById(R.id.zmbt_tab_category).performClick();
        final RecyclerView classes = main.findViewById(R.id.fc2_rv_child);
        TestServer.await(() -> classes.getAdapter().getItemCount() == 2);
        // After layout the class rows are children of the list, and the first row's view is itself
        // the TextView that is read and clicked.
        classes.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        classes.layout(0, 0, 600, 1000);
        assertEquals("玄幻", ((TextView) classes.getChildAt(0)).getText().toString());
        classes.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NovelListActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so a missing classifyId fails just like a wrong one.
        assertEquals(101, intent.getIntExtra("classifyId", 0));

        NovelListActivity list = Robolectric.buildActivity(NovelListActivity.class, intent).setup().get();
        final RecyclerView novels = list.findViewById(R.id.fsr_recyclerView);
        TestServer.await(() -> novels.getAdapter().getItemCount() == 2);
    }

    @Test
    public void errorViewRetriesWhenTheServerIsBack() throws Exception {
        // The server is stopped before the activity is built, so the first load fails and the
        // error view shows.
        TestServer.stop();
        final HomeColumFragment store = bookstore();
        final View error = store.getView().findViewById(R.id.ve_rootView);
        TestServer.await(() -> error.getVisibility() == View.VISIBLE);
        TestServer.ensureStarted();
        // After the restart, a click on the error view retries the load; the view hides and the
        // column fragments appear.
        error.performClick();
        TestServer.await(() -> error.getVisibility() == View.GONE && store.fragmentList != null);
    }

    /**
     * The rank block shows the novels of the chosen rank; a template with no layout gets the empty
     * default item; a grid block with fewer entries than its slots binds nothing.
     */
    @Test
    public void blockTypeRules() throws Exception {
        RecyclerView blocks = loadedBlocks(bookstore());
        HomeMultiBlockAdapter adapter = (HomeMultiBlockAdapter) blocks.getAdapter();
        TextView firstRank = blocks.findViewById(R.id.tv_item_type_rank_title1);
        assertEquals("星河剑主", firstRank.getText().toString());
        // Switching the rank tab rebinds the row, and the layout afterwards applies that before
        // the title is read.
        blocks.findViewById(R.id.rb_item_type_rank_female).performClick();
        blocks.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        blocks.layout(0, 0, 720, 4000);
        assertEquals("春风不及你", ((TextView) blocks.findViewById(R.id.tv_item_type_rank_title1)).getText().toString());
        // For this rank the third row is INVISIBLE, keeping its space.
        assertEquals(View.INVISIBLE, blocks.findViewById(R.id.rl_item_type_rank_3).getVisibility());

        // a row bound again to a longer list shows every novel: a six-slot block cut to three, then
        // whole; the rank shows nine novels, then exactly eight with the ninth row hidden
        TopicBlock sixSlots = null;
        TopicBlock rank = null;
        // Each ternary keeps the earlier pick unless this block matches, so after the loop each
        // variable holds the last block of its item type.
        for (TopicBlock block : adapter.getData()) {
            sixSlots = block.getItemType() == 1 ? block : sixSlots;
            rank = block.getItemType() == 19999 ? block : rank;
        }
        List<Novel> six = sixSlots.getTopicItemList();
        // A copy of the first three is set, so the untouched six-item list can be restored
        // afterwards.
        sixSlots.setTopicItemList(new ArrayList<>(six.subList(0, 3)));
        rebind(blocks);
        assertEquals(View.GONE, blocks.findViewById(R.id.rl_item_type1_6).getVisibility());
        sixSlots.setTopicItemList(six);
        rebind(blocks);
        assertEquals(View.VISIBLE, blocks.findViewById(R.id.rl_item_type1_6).getVisibility());
        List<Novel> female = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            Novel novel = new Novel();
            novel.setType(3);
            novel.setTitle("第" + i + "名");
            female.add(novel);
        }
        rank.setTopicItemList(female);
        rebind(blocks);
        assertEquals("第9名", ((TextView) blocks.findViewById(R.id.tv_item_type_rank_title9)).getText().toString());
        // With eight of nine, row 9 is GONE, unlike the INVISIBLE third row above.
        rank.setTopicItemList(new ArrayList<>(female.subList(0, 8)));
        rebind(blocks);
        assertEquals(View.GONE, blocks.findViewById(R.id.rl_item_type_rank_9).getVisibility());

        // The last block in the data has template 999, and the adapter gives it item type -255.
        TopicBlock unknown = adapter.getData().get(adapter.getData().size() - 1);
        assertEquals(999, unknown.getTemplate());
        assertEquals(-255, unknown.getItemType());

        // The grid block reuses the multi-function items of the block at data index 2. It is
        // inserted at position 0 so it is laid out at the top, and findViewById reaches its views
        // before any other row's.
        TopicBlock grid = new TopicBlock();
        grid.setTemplate(10005);
        grid.setItemType(10005);
        grid.setMultiFunctionItemList(adapter.getData().get(2).getMultiFunctionItemList());
        adapter.getData().add(0, grid);
        adapter.notifyDataSetChanged();
        blocks.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        blocks.layout(0, 0, 720, 4000);
        assertNull(blocks.findViewById(R.id.iht105_item1).getTag());
        assertTrue(((TextView) blocks.findViewById(R.id.iht105_tv_title1)).getText().length() == 0);
    }
}

/*
 * Drives the main page's bookshelf tab and the collected-novels page under Robolectric. Novels are
 * stored straight into the local NovelDao, and shelf or collection contents are set per user on
 * TestServer. startSdk starts the server, initialises SdkRute, resets TestUser and empties the
 * novel table before every test, so no test sees rows another left behind. shelf builds the main
 * activity, switches to the bookshelf tab and waits for a given entry count, and ids and bookView
 * then read the adapter's data and its laid-out rows. The assertions cover shelf order and
 * contents, opening a novel, deleting in edit mode, and syncing a signed-in user's shelf both
 * ways.
 */
package com.lzx.sdk.reader_business.ui.fragment.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.db.reader_main.gen.NovelDao;
import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.novelcollect.NovelCollectActivity;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;
import com.lzx.sdk.reader_business.ui.read_ui.readingpage.ReadPageActivity;
import com.lzx.sdk.reader_business.ui.zxreadermain.ZXReaderMainActivity;
import com.lzx.sdk.reader_business.ui.zxreadermainbottomtab.ZXReaderMainBottomTabFragment;
import com.lzx.sdk.reader_business.utils.SharedPreUtils;
import com.lzx.sdk.reader_business.utils.dbUtils.GreenDaoHelpter;
import com.lzx.standin.TestServer;
import com.lzx.standin.TestUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bookshelf tab of the main page and the collected novels, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {
    /**
     * Local novel table: setup clears it, keep fills it, and tests load rows back to check flags
     * the shelf code has set on them.
     */
    private NovelDao novelDao;
    /**
     * Activity built by the latest shelf call; tests read the intents it started from its shadow.
     */
    private ZXReaderMainActivity main;

    @Before
    public void startSdk() throws Exception {
        TestServer.ensureStarted();
        SdkRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
        // With TestUser reset here, a test runs as a guest unless it calls TestUser.signIn itself.
        TestUser.reset();
        novelDao = GreenDaoHelpter.getInstance().getDaoSession().getNovelDao();
        // Clearing every stored novel means the count passed to shelf depends only on this test's
        // keep calls and the server's data.
        novelDao.deleteAll();
    }

    /**
     * Inserts a row directly, titled after its id. inBookshelf decides whether the shelf lists it,
     * and readTime sets its place: 1004 with readTime 9 is listed ahead of 1003 with readTime 5.
     */
    private void keep(long id, boolean inBookshelf, long readTime) {
        Novel novel = new Novel();
        novel.setId(id);
        novel.setTitle("novel " + id);
        novel.setInBookshelf(inBookshelf);
        novel.setReadTime(readTime);
        novelDao.insert(novel);
    }

    /**
     * The main page as SdkRute gives it, on its bookshelf tab, once shelf and recommendations are in.
     */
    private BookshelfFragment shelf(final int entries) throws Exception {
        ReceptionParams params = new ReceptionParams();
        params.setSourceType("default");
        params.setShowTitleBar(1);
        params.setShowBack(-1);
        params.setShowSearch(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZXReaderMainActivity.class).putExtra("params", params);
        // setup() runs the activity through create, start and resume, so its views exist before
        // the tab is clicked.
        main = Robolectric.buildActivity(ZXReaderMainActivity.class, intent).setup().get();
        // The bookshelf fragment is looked up only after its tab is clicked, under a tag that is
        // the tab view's id as a string, in the tab fragment's child manager.
        main.findViewById(R.id.zmbt_tab_bookshelf).performClick();
        ZXReaderMainBottomTabFragment tabs = (ZXReaderMainBottomTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.afa_container);
        final BookshelfFragment shelf = (BookshelfFragment) tabs.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.zmbt_tab_bookshelf));
        // The count includes entries not stored by the test: one stored novel gives four entries
        // and two give five.
        TestServer.await(() -> ids(shelf).size() == entries);
        return shelf;
    }

    /**
     * Returns the ids of the shelf adapter's data in adapter order; tests compare this list, not
     * the rows on screen.
     */
    private static List<Long> ids(BookshelfFragment shelf) {
        RecyclerView list = shelf.getView().findViewById(R.id.recycler_bookshelf);
        List<Long> ids = new ArrayList<>();
        for (Object novel : ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData()) {
            ids.add(((Novel) novel).getId());
        }
        return ids;
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is laid out at a fixed
     * 720 by 3000 pixels first.
     */
    private static View bookView(BookshelfFragment shelf, int index) {
        RecyclerView list = shelf.getView().findViewById(R.id.recycler_bookshelf);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 3000);
        // Adapter positions run one ahead of data indices. With only 1003 stored, the data is
        // 1006, 1002, 1003, -9999, and index 2 reads position 3, the row that opens 1003.
        return list.findViewHolderForAdapterPosition(index + 1).itemView.findViewById(R.id.ic_rootlayout);
    }

    @Test
    public void shelfListsStoredNovelsWithBannerAndRecommendations() throws Exception {
        keep(1003, true, 5);
        keep(1004, true, 9);
        keep(1005, false, 20);
        BookshelfFragment shelf = shelf(5);
        // 1005 is stored with inBookshelf false and is left out. 1006 and 1002 were never stored
        // by the test, so they come from the server, and 1006 is saved locally with its recommend
        // flag set.
        assertEquals(Arrays.asList(1006L, 1002L, 1004L, 1003L, -9999L), ids(shelf));
        assertEquals(View.VISIBLE, shelf.getView().findViewById(R.id.bsf_mzbanner).getVisibility());
        assertTrue(novelDao.load(1006L).getIsRecommend());
    }

    @Test
    public void tappingANovelOpensTheReadingPage() throws Exception {
        keep(1003, true, 5);
        BookshelfFragment shelf = shelf(4);
        // Index 2 of 1006, 1002, 1003, -9999 is the stored novel, and the reading page receives
        // its id as the string "1003".
        bookView(shelf, 2).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadPageActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1003", read.getStringExtra("zxNovelId"));
    }

    @Test
    public void editingDeletesTheChosenNovels() throws Exception {
        keep(1003, true, 5);
        keep(1004, true, 9);
        final BookshelfFragment shelf = shelf(5);
        // The title bar's right button turns on edit mode, so the next row click selects the row
        // instead of opening it.
        shelf.getView().findViewById(R.id.fb_titleBar_rightBtn).performClick();
        // Index 2 of 1006, 1002, 1004, 1003, -9999 is 1004, the novel chosen for deletion.
        bookView(shelf, 2).performClick();
        shelf.getView().findViewById(R.id.rb_bookshelf_delete).performClick();
        // Deleting removes the novel from both the list and the database, and the bottom bar is
        // hidden again afterwards.
        TestServer.await(() -> ids(shelf).size() == 4);
        assertFalse(ids(shelf).contains(1004L));
        assertNull(novelDao.load(1004L));
        assertEquals(View.GONE, shelf.getView().findViewById(R.id.ll_bookshelf_bottom_bar).getVisibility());
    }

    @Test
    public void signedInShelfSyncsWithTheServerBothWays() throws Exception {
        TestUser.signIn("shelf-user");
        String uid = TestUser.uid();
        // The server holds 1005 and the local table holds 1003, so a sync has one novel to pull
        // and one to push.
        TestServer.shelf(uid).add(1005L);
        keep(1003, true, 5);
        shelf(5);
        assertTrue(novelDao.load(1005L).getInBookshelf());
        // The upload of 1003 can arrive after the shelf has shown, so it is awaited rather than
        // asserted.
        TestServer.await(() -> TestServer.shelf(uid).contains(1003L));
    }

    /**
     * What a sync uploads and pulls in, and what deleting takes off the server.
     */
    @Test
    public void syncRules() throws Exception {
        TestUser.signIn("rules-user");
        String uid = TestUser.uid();
        TestServer.shelf(uid).addAll(Arrays.asList(1003L, 1005L));
        // 1005 is already a local row with inBookshelf false, so the pull must flip an existing
        // row rather than insert a new one.
        keep(1005, false, 20);
        BookshelfFragment shelf = shelf(5);
        assertTrue("a pull puts a novel read before back on the shelf", novelDao.load(1005L).getInBookshelf());
        assertFalse("recommendations are not uploaded", TestServer.shelf(uid).contains(1006L));

        // One synced novel and one recommendation are deleted through the presenter. 1003 leaves
        // the server shelf and a flag is stored under the shown preference key, while 1005, not
        // deleted, stays on the server.
        shelf.mPresenter.deleteBooks(Arrays.asList(novelDao.load(1003L), novelDao.load(1006L)));
        TestServer.await(() -> !TestServer.shelf(uid).contains(1003L));
        assertTrue(SharedPreUtils.getInstance().getBoolean("lzx.utils_key_has_del_recommend_book", false));
        assertTrue(TestServer.shelf(uid).contains(1005L));
    }

    @Test
    public void collectedNovelsListOpenAndDelete() throws Exception {
        TestUser.signIn("collect-user");
        String uid = TestUser.uid();
        TestServer.collection(uid).addAll(Arrays.asList(1001L, 1005L));
        final NovelCollectActivity collect = Robolectric.buildActivity(NovelCollectActivity.class).setup().get();
        final RecyclerView list = collect.findViewById(R.id.fsr_recyclerView);
        // The list fills from a server reply, so the two-row count is awaited before the list is
        // laid out to create row holders.
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        View first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_item_novel_root);
        // A plain click on the row root opens the detail page.
        first.performClick();
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(NovelDetialActivity.class.getName(), detail.getComponent().getClassName());

        // A long click asks for confirmation in an AlertDialog. Its positive button removes the
        // novel from the list and from the server collection.
        first.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, TestServer.collection(uid).size());
    }
}

/*
 * Checks the novel detail activity, the detail fragment shown in CommonFragmentAct and the chapter
 * catalogue against data served by TestServer. Every test starts with a running server, an
 * initialised SdkRute, a reset user and an empty local novel table, so any stored or shelved novel
 * comes only from what the test inserts. detailOf builds the launch intent with a ReceptionParams
 * that carries the novel id. loaded waits until the recommendation list has items, which the tests
 * treat as the page having loaded. Navigation is checked through the intents the activities start,
 * and the catalogue test also builds the reading page from the intent it gets.
 */
package com.lzx.sdk.reader_business.ui.noveldetial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lzx.reception.LZXReadSDKRute;
import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.adapter.chapter.ReadingPageAdapter;
import com.lzx.sdk.reader_business.entity.read_entity.PageBean;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.CommonFragmentAct;
import com.lzx.sdk.reader_business.ui.cataloglistact.CatalogListActActivity;
import com.lzx.sdk.reader_business.ui.read_ui.readingpage.ReadPageActivity;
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

import java.util.List;

/**
 * The novel detail page, its fragment and the catalogue, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelDetialActivityTest {

    @Before
    public void startSdk() throws Exception {
        TestServer.ensureStarted();
        SdkRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
        TestUser.reset();
        // Emptying the novel table keeps a novel stored by one test from making the next test's
        // novel look read or shelved.
        GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().deleteAll();
    }

    /**
     * The intent carries a ReceptionParams under the key params, with the detail route as its
     * reception type and the novel id, as a string, as its source id.
     */
    private static Intent detailOf(String novelId) {
        ReceptionParams params = new ReceptionParams();
        params.setReceptionType(LZXReadSDKRute.RUTE_NOVEL_DETAIL);
        params.setSourceId(novelId);
        return new Intent(RuntimeEnvironment.getApplication(), NovelDetialActivity.class).putExtra("params", params);
    }

    /**
     * Runs the activity through setup and returns once the recommendation list holds at least one
     * item, the sign the tests use that the server's reply has been shown.
     */
    private static NovelDetialActivity loaded(String novelId) throws Exception {
        final NovelDetialActivity detail = Robolectric.buildActivity(NovelDetialActivity.class, detailOf(novelId)).setup().get();
        final RecyclerView recommend = detail.findViewById(R.id.and2_recyclerview);
        TestServer.await(() -> recommend.getAdapter().getItemCount() > 0);
        return detail;
    }

    /**
     * The cast throws if the view found is not a TextView, and a missing id gives a
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsInfoLatestChapterAndRecommendations() throws Exception {
        NovelDetialActivity detail = loaded("1001");
        // Views are looked up from the decor view, and the title and author are those the server
        // has for novel 1001.
        assertEquals("星河剑主", text(detail.getWindow().getDecorView(), R.id.and2_novel_title));
        assertEquals("青山客", text(detail.getWindow().getDecorView(), R.id.and2_novel_author));
        // The latest-chapter text only has to contain 4, the chapter count the catalogue test also
        // expects for novel 1001.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.and2_novel_latest_chapter).contains("4"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.and2_recommend).getVisibility());
        // the server has five other novels: each is recommended once
        assertEquals(5, ((RecyclerView) detail.findViewById(R.id.and2_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void detailAddsToTheShelfCollectsAndShares() throws Exception {
        // The signed-in uid is where the server's collection for this user is looked up later.
        TestUser.signIn("detail-user");
        final String uid = TestUser.uid();
        // read before, so stored, but not on the shelf
        Novel read = new Novel();
        // Novel 1002 is stored without its shelf flag set, so the add button has to update an
        // existing row rather than insert one.
        read.setId(1002);
        GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().insert(read);
        final NovelDetialActivity detail = loaded("1002");
        detail.findViewById(R.id.and2_add_to_bookshelf).performClick();
        // Read right after the click with no waiting, so the shelf flag is expected to be written
        // before performClick returns.
        assertTrue(GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().load(1002L).getInBookshelf());

        detail.findViewById(R.id.and2_collection).performClick();
        // Collecting goes to the server, and the test waits for 1002 to appear in this uid's
        // collection.
        TestServer.await(() -> TestServer.collection(uid).contains(1002L));

        detail.findViewById(R.id.and2_share).performClick();
        // The share dialog's choices are the children of the first view under its content, and the
        // first one is clicked.
        ViewGroup choices = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        choices.getChildAt(0).performClick();
        // The share counts as done once the application has sent a broadcast with the share action
        // and a platform extra of 201; a missing extra reads as 0 and never matches.
        TestServer.await(() -> {
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("com.lzx.sdk.reader_business.receiver.share".equals(sent.getAction()) && sent.getIntExtra("platform", 0) == 201) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void detailOpensTheCatalogueAndTheReadingPage() throws Exception {
        NovelDetialActivity detail = loaded("1001");
        // Started intents are taken from the shadow in order, so the catalogue intent has to be
        // read before the read-now click.
        detail.findViewById(R.id.and2_novel_index_layout).performClick();
        Intent catalogue = shadowOf(detail).getNextStartedActivity();
        assertEquals(CatalogListActActivity.class.getName(), catalogue.getComponent().getClassName());
        detail.findViewById(R.id.and2_read_now).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadPageActivity.class.getName(), read.getComponent().getClassName());
        // The reading page gets the novel id as the string extra zxNovelId.
        assertEquals("1001", read.getStringExtra("zxNovelId"));
    }

    @Test
    public void catalogueListsSortsAndOpensAChapter() throws Exception {
        // The catalogue takes the novel id directly as the novelId extra, not through
        // ReceptionParams.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatalogListActActivity.class).putExtra("novelId", "1001");
        CatalogListActActivity catalogue = Robolectric.buildActivity(CatalogListActActivity.class, intent).setup().get();
        final RecyclerView chapters = catalogue.findViewById(R.id.sr_recyclerView);
        // Novel 1001 has four chapters on the server, and a decoration for the scroll bar is
        // expected on the list.
        TestServer.await(() -> chapters.getAdapter().getItemCount() == 4);
        assertTrue("the scroll bar is drawn over the list", chapters.getItemDecorationCount() > 0);
        ((CheckBox) catalogue.findViewById(R.id.ac_cb_sort)).setChecked(true);
        // Once the sort box is checked the order is reversed, so after layout at 720 by 1000 the
        // first row is chapter 4, labelled with its number, a dot and its name.
        chapters.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        chapters.layout(0, 0, 720, 1000);
        assertEquals("4. 第4章", text(chapters.getChildAt(0), R.id.ic_tv_chapterName));
        // Clicking that row starts ReadPageActivity, and its intent is then used to build the
        // reading page.
        chapters.getChildAt(0).performClick();
        Intent read = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(ReadPageActivity.class.getName(), read.getComponent().getClassName());
        final ReadPageActivity reading = Robolectric.buildActivity(ReadPageActivity.class, read).setup().get();
        // The reading pages live in the first child of arp_readViewGroup.
        final RecyclerView pages = (RecyclerView) ((ViewGroup) reading.findViewById(R.id.arp_readViewGroup)).getChildAt(0);
        TestServer.await(() -> {
            int shown = ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition();
            List<PageBean> list = ((ReadingPageAdapter) pages.getAdapter()).getData();
            // The wait ends when the first visible position is within the data and that page
            // belongs to chapter 4 and is not of item type 5.
            return shown >= 0 && shown < list.size() && list.get(shown).getItemType() != 5 && list.get(shown).getChapterNo() == 4;
        });
    }

    @Test
    public void theDetailFragmentShowsInCommonFragmentAct() throws Exception {
        ReceptionParams params = new ReceptionParams();
        // A different reception type routes CommonFragmentAct to the detail fragment, here for
        // novel 1005.
        params.setReceptionType(LZXReadSDKRute.RUTE_NOVEL_DETIAL_FRAGMENT);
        params.setSourceId("1005");
        final CommonFragmentAct page = Robolectric.buildActivity(CommonFragmentAct.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonFragmentAct.class).putExtra("params", params)).setup().get();
        // The title is awaited because the fragment fills it from the server's reply for 1005.
        TestServer.await(() -> "春风不及你".equals(text(page.getWindow().getDecorView(), R.id.ndf_tv_title)));
        page.findViewById(R.id.ndf_btn_read).performClick();
        // The fragment's read button passes the novel id in the same zxNovelId extra as the detail
        // activity.
        assertEquals("1005", shadowOf(page).getNextStartedActivity().getStringExtra("zxNovelId"));
    }
}

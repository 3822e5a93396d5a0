/*
 * Exercises the reading activity as the detail screen starts it: text split into pages, the three
 * page modes, touches during turns, the menu and settings dialogs, catalogue and bookmarks,
 * reading records, paid chapters and a novel taken off sale. Before each test the server is
 * running, the user is reset, and the novel, reading-record and bookmark tables are empty. open
 * builds the activity and keeps its controller in a field, so a test can pause, stop and destroy
 * one page before opening the next. shown reads the first visible PageBean from the adapter's
 * data. turnTo and dragForward send real touch events and draw frames into an offscreen bitmap so
 * page animations advance, and native graphics mode lets that drawing run.
 */
package com.lzx.sdk.reader_business.ui.read_ui.readingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.adapter.chapter.ReadingPageAdapter;
import com.lzx.sdk.reader_business.entity.read_entity.PageBean;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.RechargeAct;
import com.lzx.sdk.reader_business.utils.dbUtils.GreenDaoHelpter;
import com.lzx.sdk.reader_business.utils.read_utils.ReaderSettingManager;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;
import com.lzx.standin.TestServer;
import com.lzx.standin.TestUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The reading page as the detail screen starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ReadPageActivityTest {
    /**
     * Set by each call to open, so it always controls the page opened last.
     */
    private ActivityController<ReadPageActivity> controller;

    @Before
    public void startSdk() throws Exception {
        TestServer.ensureStarted();
        SdkRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
        TestUser.reset();
        GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().deleteAll();
        // Reading records and bookmarks are cleared too, so any resumed position or stored mark
        // can only come from the current test.
        GreenDaoHelpter.getInstance().getDaoSession().getBookRecordBeanDao().deleteAll();
        GreenDaoHelpter.getInstance().getDaoSession().getReadBookMarkBeanDao().deleteAll();
    }

    /**
     * Starts at the given chapter as leapPosition, with NovelDetialActivity as pvName; the
     * reopening test passes -1 and expects the stored record to choose where to resume.
     */
    private ReadPageActivity open(String novelId, int chapter) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadPageActivity.class)
                .putExtra("zxNovelId", novelId).putExtra("leapPosition", chapter).putExtra("pvName", "NovelDetialActivity");
        controller = Robolectric.buildActivity(ReadPageActivity.class, intent).setup();
        final ReadPageActivity page = controller.get();
        // The guide view is hidden before any tap is sent to the reading view group.
        page.findViewById(R.id.ar_rl_guide).setVisibility(View.GONE);
        // A page of any type other than 5 ends the wait, so a buy page of type 2 also counts,
        // which the paid-chapter tests rely on.
        TestServer.await(() -> shown(page).getItemType() != 5 || shown(page).getPreloadState() != 0);
        return page;
    }

    private static RecyclerView pageList(ReadPageActivity page) {
        // The cast throws if the group's first child is not a RecyclerView.
        return (RecyclerView) ((ViewGroup) page.findViewById(R.id.arp_readViewGroup)).getChildAt(0);
    }

    private static List<PageBean> pages(ReadPageActivity page) {
        return ((ReadingPageAdapter) pageList(page).getAdapter()).getData();
    }

    private static PageBean shown(ReadPageActivity page) {
        int position = ((LinearLayoutManager) pageList(page).getLayoutManager()).findFirstVisibleItemPosition();
        // Returns an empty PageBean when nothing is visible (position -1) or the position is past
        // the data, so awaited conditions can call this while the list is still being filled.
        return position < 0 || position >= pages(page).size() ? new PageBean() : pages(page).get(position);
    }

    /**
     * A tap at a fraction of the page's width and height.
     */
    private static void tap(ReadPageActivity page, float fx, float fy) {
        // Jitter 0 sends only a down and an up at the same point.
        tap(page, fx, fy, 0);
    }

    /**
     * A tap whose finger moves by jitter pixels before it lifts.
     */
    private static void tap(ReadPageActivity page, float fx, float fy, float jitter) {
        View group = page.findViewById(R.id.arp_readViewGroup);
        // Fractions are scaled by the group's current size, so 0.9 on a 720 pixel wide group taps
        // at x 648; if the group has not been laid out, its size is 0 and every tap lands at the
        // origin.
        float x = fx * group.getWidth();
        float y = fy * group.getHeight();
        long now = SystemClock.uptimeMillis();
        group.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A nonzero jitter adds one move 30 ms after the down, and the up follows at the moved x
        // 60 ms after the down.
        if (jitter != 0) {
            group.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_MOVE, x + jitter, y, 0));
        }
        group.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x + jitter, y, 0));
    }

    /**
     * Taps on that side (a fraction of the width) until that page shows, -1 a chapter's last, drawing the pages as a frame would so that a page
     * animation runs.
     */
    private static void turnTo(final ReadPageActivity page, final int chapterNo, final int pageNo) throws Exception {
        // Defaults to tapping at 0.9 of the width, the right side, which turns forward.
        turnTo(page, chapterNo, pageNo, 0.9f);
    }

    private static void turnTo(final ReadPageActivity page, final int chapterNo, final int pageNo, final float side) throws Exception {
        final View group = page.findViewById(R.id.arp_readViewGroup);
        // Bitmap.createBitmap throws for a width or height of 0, so the group must already be laid
        // out.
        final Canvas frame = new Canvas(Bitmap.createBitmap(group.getWidth(), group.getHeight(), Bitmap.Config.ARGB_8888));
        TestServer.await(() -> {
            // Each check draws a frame first, which moves any running page animation on.
            group.draw(frame);
            PageBean shown = shown(page);
            // A pageNo of -1 accepts any page that ends the chapter, so turnTo(page, 1, -1, 0.1f)
            // stops on the last page of chapter 1.
            if (shown.getChapterNo() == chapterNo && shown.getItemType() != 5
                    && (shown.getPageNo() == pageNo || pageNo == -1 && shown.isChapterEnd())) {
                return true;
            }
            // Taps are sent only while the group is shown and idle, so none lands during a running
            // turn and each check starts at most one turn.
            if (page.findViewById(R.id.arp_readViewGroup).isShown() && ((com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2.ReadViewGroup) page.findViewById(R.id.arp_readViewGroup)).isIdle()) {
                tap(page, side, 0.8f);
            }
            // Not there yet, so the next check draws and looks again.
            return false;
        });
    }

    /**
     * A finger drag from the right to the left half of the page, then frames until the pages
     * stand still and the page shown is the one reported.
     */
    private static void dragForward(final ReadPageActivity page) throws Exception {
        final View group = page.findViewById(R.id.arp_readViewGroup);
        final Canvas frame = new Canvas(Bitmap.createBitmap(group.getWidth(), group.getHeight(), Bitmap.Config.ARGB_8888));
        long now = SystemClock.uptimeMillis();
        // The drag runs along the vertical middle of the group.
        float y = group.getHeight() / 2f;
        group.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, group.getWidth() * 0.9f, y, 0));
        // Six moves 20 ms apart take the finger from 0.9 of the width down to 0.3 in steps of 0.1
        // (0.8, 0.7 and so on), and the up repeats 0.3 at 140 ms.
        for (int step = 1; step <= 6; step++) {
            group.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, group.getWidth() * (0.9f - step * 0.1f), y, 0));
        }
        group.dispatchTouchEvent(MotionEvent.obtain(now, now + 140, MotionEvent.ACTION_UP, group.getWidth() * 0.3f, y, 0));
        // curPageBean is the activity's private field for the page it reports, and it is read by
        // reflection to compare with the visible page.
        final java.lang.reflect.Field current = ReadPageActivity.class.getDeclaredField("curPageBean");
        current.setAccessible(true);
        TestServer.await(() -> {
            group.draw(frame);
            RecyclerView list = pageList(page);
            // The wait ends when scrolling has stopped, the first child sits flush at the left
            // edge, and the reported page is the very same object as the one shown, compared by
            // identity, not equality.
            return list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && list.getChildAt(0).getLeft() == 0 && current.get(page) == shown(page);
        });
    }

    private static View dialogView() {
        // This throws if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Searches depth first and returns the first TextView, in child order, whose whole text equals
     * text, or null when none does.
     */
    private static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void openMenu(ReadPageActivity page) {
        tap(page, 0.5f, 0.5f);
        // Idling the main looper runs whatever the tap queued there before the test looks for the
        // menu dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void chapterTextIsCutIntoPages() throws Exception {
        ReadPageActivity page = open("1001", 1);
        PageBean first = shown(page);
        // Chapter 1 is expected to open on its first page, marked as the chapter's start.
        assertEquals(1, first.getChapterNo());
        assertEquals(1, first.getPageNo());
        assertTrue(first.isChapterStart());
        // The text pages (type 1) of chapter 1 are joined in adapter order, and each page's
        // firstTextIndex must equal the length joined so far, so the pages cover the text with no
        // gap or overlap; if the first page holds 300 characters, the second must start at 300.
        StringBuilder chapter = new StringBuilder();
        for (PageBean each : pages(page)) {
            if (each.getChapterNo() == 1 && each.getItemType() == 1) {
                assertEquals(chapter.length(), each.getFirstTextIndex());
                chapter.append(each.getContent());
            }
        }
        assertTrue(chapter.toString().contains("星河剑主 第1章的第1段"));
        // More than one page, so the chapter really was split.
        assertTrue(first.getTotalPage() > 1);
    }

    @Test
    public void pagesTurnInEachPageModeAndTheNextAndPreviousChaptersLoad() throws Exception {
        // Each of modes 0, 1 and 2 gets its own activity, and the mode is set before open so the
        // page is built with it.
        for (int mode = 0; mode < 3; mode++) {
            ReaderSettingManager.getInstance().setPageMode(mode);
            ReadPageActivity page = open("1001", 2);
            turnTo(page, 2, 2);
            // Only mode 2 is also turned by a finger drag, which must move exactly one page
            // forward, from 2 to 3.
            if (mode == 2) {
                dragForward(page);
                assertEquals(3, shown(page).getPageNo());
            }
            // Turning into chapter 3 needs the next chapter loaded, and turning back with taps at
            // 0.1 of the width to the end of chapter 1 needs the previous one.
            turnTo(page, 3, 1);
            turnTo(page, 1, -1, 0.1f);
            // The page is destroyed before the next mode opens a new one.
            controller.pause().stop().destroy();
        }
    }

    /**
     * In the curl and slide modes: a tap whose finger jitters opens the menu, or turns the page at
     * the side; a page moved (a chapter jump) as a turn's last frame is drawn, before the turn's
     * end has run, still takes touches.
     */
    @Test
    public void curlAndSlideTakeJitteryTapsAndTouchesAfterAStoppedTurn() throws Exception {
        for (int mode = 0; mode < 2; mode++) {
            ReaderSettingManager.getInstance().setPageMode(mode);
            final ReadPageActivity page = open("1001", 1);
            final com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2.ReadViewGroup group = page.findViewById(R.id.arp_readViewGroup);
            final Canvas frame = new Canvas(Bitmap.createBitmap(group.getWidth(), group.getHeight(), Bitmap.Config.ARGB_8888));
            // A central tap whose finger moves by half a pixel must still count as a tap and open
            // the menu dialog.
            tap(page, 0.5f, 0.5f, 0.5f);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            group.draw(frame);
            // Only mode 0 checks that a jittery tap on the right side turns to page 2, and it
            // waits for the group to be idle again.
            if (mode == 0) {
                tap(page, 0.9f, 0.8f, 0.5f);
                TestServer.await(() -> {
                    group.draw(frame);
                    return shown(page).getPageNo() == 2 && group.isIdle();
                });
            }
            // A plain turn is started and drawn, the clock moves on 1000 ms and another frame is
            // drawn, then jumpToPage(0) moves the page before the turn's end has run; turnTo only
            // taps while the group reports idle, so it reaches page 2 only if touches are still
            // taken.
            tap(page, 0.9f, 0.8f);
            group.draw(frame);
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1000));
            group.draw(frame);
            group.jumpToPage(0);
            turnTo(page, 1, 2);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void leavingBeforeTheNovelHasLoadedKeepsTheShelfNovel() throws Exception {
        // Novel 1001 is already on the local shelf before the page opens.
        Novel onShelf = new Novel();
        onShelf.setId(1001);
        onShelf.setInBookshelf(true);
        GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().insert(onShelf);
        // With the server stopped the novel cannot load, and the activity goes through its whole
        // lifecycle at once; its shelf flag must still be set afterwards.
        TestServer.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadPageActivity.class)
                .putExtra("zxNovelId", "1001").putExtra("leapPosition", 1).putExtra("pvName", "BookshelfFragment");
        Robolectric.buildActivity(ReadPageActivity.class, intent).setup().pause().stop().destroy();
        // Restarted so later tests find the server running.
        TestServer.ensureStarted();
        assertTrue(GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().load(1001L).getInBookshelf());
    }

    @Test
    public void menuChangesChapterTextSizeBackgroundBrightnessAndNightMode() throws Exception {
        ReadPageActivity page = open("1001", 1);
        openMenu(page);
        View menu = dialogView();
        // The menu's next and previous chapter buttons each wait until a text page of the target
        // chapter shows.
        menu.findViewById(R.id.arp_tv_nextChapter).performClick();
        TestServer.await(() -> shown(page).getChapterNo() == 2 && shown(page).getItemType() == 1);
        menu.findViewById(R.id.arp_tv_previousChapter).performClick();
        TestServer.await(() -> shown(page).getChapterNo() == 1 && shown(page).getItemType() == 1);

        menu.findViewById(R.id.arp_tv_nightMode).performClick();
        // Night mode is expected to be on as soon as the click returns.
        assertTrue(ReaderSettingManager.getInstance().isNightMode());

        // The option button opens the settings dialog, which then becomes the latest dialog.
        menu.findViewById(R.id.arp_tv_option).performClick();
        View settings = dialogView();
        // Page count before the text is enlarged; the wait accepts any count not below it once a
        // text page shows again.
        int pagesBefore = shown(page).getTotalPage();
        viewWithText(settings, "A+").performClick();
        // A+ is expected to raise the text size to 44.
        assertEquals(44, ReaderSettingManager.getInstance().getTextSize());
        TestServer.await(() -> shown(page).getItemType() == 1 && shown(page).getTotalPage() >= pagesBefore);
        ((ViewGroup) ((ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3)).getChildAt(2).performClick();
        // The third child of the fourth row in the settings content picks background theme 2, and
        // picking a background is expected to turn night mode off.
        assertEquals(2, ReaderSettingManager.getInstance().getReadBgTheme());
        assertFalse(ReaderSettingManager.getInstance().isNightMode());
        // The settings dialog is dismissed before the menu is opened again.
        ShadowDialog.getLatestDialog().dismiss();

        openMenu(page);
        dialogView().findViewById(R.id.arp_tv_light).performClick();
        // The brightness dialog's content holds a CheckBox at index 1 of its first child, and
        // unchecking it is expected to set brightness 0.
        ViewGroup light = (ViewGroup) ((ViewGroup) dialogView().findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.CheckBox) light.getChildAt(1)).setChecked(false);
        assertEquals(0, ReaderSettingManager.getInstance().getBrightness());
        // Brightness 0 is expected to give a window brightness of 1/255, about 0.0039, rather than
        // 0.
        assertEquals(1 / 255f, page.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void catalogueAndBookmarksOpenTheirPlace() throws Exception {
        final ReadPageActivity page = open("1001", 1);
        openMenu(page);
        // The category button opens the drawer, and frames are drawn until the drawer reports open
        // because it slides in by animation.
        dialogView().findViewById(R.id.arp_tv_category).performClick();
        final DrawerLayout drawer = page.findViewById(R.id.arp_drawerLayout);
        final Canvas frame = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        TestServer.await(() -> {
            page.getWindow().getDecorView().draw(frame);
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        // onSelectedChapter takes a zero-based index, so 1 opens chapter 2 and 0 opens chapter 1.
        page.onSelectedChapter(1);
        TestServer.await(() -> shown(page).getChapterNo() == 2 && shown(page).getItemType() == 1);

        turnTo(page, 2, 2);
        // The shown page is kept so the bookmark, and the later jump to it, can be checked against
        // its text range.
        final PageBean marked = shown(page);
        openMenu(page);
        dialogView().findViewById(R.id.arp_rb_more).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // menusPopWindow is the activity's private PopupWindow, whose content view holds the entry
        // for adding a bookmark.
        java.lang.reflect.Field more = ReadPageActivity.class.getDeclaredField("menusPopWindow");
        more.setAccessible(true);
        View popup = ((android.widget.PopupWindow) more.get(page)).getContentView();
        viewWithText(popup, "添加书签").performClick();
        // The mark must be stored for novel 1001, chapter 2, with the marked page's first and end
        // text indexes.
        assertTrue(com.lzx.sdk.reader_business.utils.dbUtils.ReadMarkDbUtils.getsInstance()
                .isInMarks("1001", 2, marked.getFirstTextIndex(), marked.getEndTextIndex()));

        page.onSelectedChapter(0);
        TestServer.await(() -> shown(page).getChapterNo() == 1 && shown(page).getItemType() == 1);
        // Choosing the first stored mark must land on chapter 2 at the marked page's first text
        // index.
        page.onSelectedBookMark(com.lzx.sdk.reader_business.utils.dbUtils.ReadMarkDbUtils.getsInstance().loadMarks("1001").get(0));
        TestServer.await(() -> shown(page).getChapterNo() == 2 && shown(page).getFirstTextIndex() == marked.getFirstTextIndex());
    }

    @Test
    public void reopeningResumesTheRecordAndLeavingOffersTheShelf() throws Exception {
        ReadPageActivity page = open("1001", 1);
        turnTo(page, 1, 2);
        // The first text index of page 2 is the position the reading record is expected to
        // restore.
        int firstText = shown(page).getFirstTextIndex();
        controller.pause().stop().destroy();

        // With leapPosition -1 the starting point is left to the stored record.
        final ReadPageActivity again = open("1001", -1);
        TestServer.await(() -> shown(again).getChapterNo() == 1 && shown(again).getFirstTextIndex() == firstText);
        // Back on a novel that is not shelved offers a dialog, and choosing to add it must shelve
        // the novel and finish the page.
        again.onBackPressed();
        viewWithText(dialogView(), "加入书架").performClick();
        assertTrue(GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().load(1001L).getInBookshelf());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aPaidChapterAsksToBuyAndTooLittleBalanceLeadsToRecharge() throws Exception {
        TestUser.signIn("reader");
        String uid = TestUser.uid();
        // Chapter 3 is paid and no balance has been given yet, so a buy page of type 2 shows, and
        // its single-purchase button reads as recharge-and-buy and starts RechargeAct.
        final ReadPageActivity page = open("1001", 3);
        assertEquals(2, shown(page).getItemType());
        TextView buy = pageList(page).findViewById(R.id.irb_single_purchase);
        assertEquals(page.getString(R.string.recharge_and_buy), buy.getText().toString());
        buy.performClick();
        assertEquals(RechargeAct.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // After 100 is given, user info is fetched again and awaited until the money reads 100,
        // then the adapter is refreshed so the buy page reflects it.
        TestServer.giveBalance(uid, 100);
        UserHelpter.getINSTANCE().requestUserInfo(uid, null);
        TestServer.await(() -> "100".equals(UserHelpter.getINSTANCE().getUserMoney()));
        pageList(page).getAdapter().notifyDataSetChanged();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the catalogue, reversed, is listed anew after the purchase: still reversed
        java.lang.reflect.Field catalogue = ReadPageActivity.class.getDeclaredField("catalogFragment");
        catalogue.setAccessible(true);
        View chapters = ((com.lzx.sdk.reader_business.ui.read_ui.fragment.CatalogFragment) catalogue.get(page)).getView();
        ((android.widget.CompoundButton) chapters.findViewById(R.id.fsr_iv_sort)).setChecked(true);
        // Buying chapter 3 must show its text, keep chapter 4 first in the catalogue, take 20 so
        // that 80 of the 100 remains, and set the novel's auto-purchase flag.
        pageList(page).findViewById(R.id.irb_single_purchase).performClick();
        TestServer.await(() -> shown(page).getChapterNo() == 3 && shown(page).getItemType() == 1);
        List<?> listed = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) chapters.findViewById(R.id.fsr_recyclerView)).getAdapter()).getData();
        assertEquals(4, ((com.lzx.sdk.reader_business.entity.read_entity.ChapterBean) listed.get(0)).getChapterNo());
        assertEquals(80, TestServer.user(uid).get("userMoney").getAsInt());
        assertTrue(GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().load(1001L).getAutoPurchase());
    }

    @Test
    public void autoPurchaseBuysAPaidChapterAndShowsItsBuyPageWhenTheBalanceIsShort() throws Exception {
        TestUser.signIn("auto-reader");
        String uid = TestUser.uid();
        // A balance of 20 covers one chapter, so opening chapter 3 with auto-purchase on buys it
        // and leaves 0, and chapter 4 must then show its buy page.
        TestServer.giveBalance(uid, 20);
        Novel onShelf = new Novel();
        onShelf.setId(1005);
        onShelf.setInBookshelf(true);
        onShelf.setAutoPurchase(true);
        GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().insert(onShelf);
        final ReadPageActivity page = open("1005", 3);
        TestServer.await(() -> shown(page).getChapterNo() == 3 && shown(page).getItemType() == 1);
        assertEquals(0, TestServer.user(uid).get("userMoney").getAsInt());
        turnTo(page, 4, 1);
        assertEquals(2, shown(page).getItemType());
    }

    @Test
    public void bulkPurchaseBuysTheChaptersFromTheOneShown() throws Exception {
        TestUser.signIn("bulk-reader");
        String uid = TestUser.uid();
        TestServer.giveBalance(uid, 20);
        final ReadPageActivity page = open("1001", 3);
        // With 20 the bulk option offers recharge-and-buy, and its click starts an activity with
        // ReadPageActivity as pvName.
        pageList(page).findViewById(R.id.irb_bulk_purchase).performClick();
        // the dialog's balance reply is in, so it cannot land after the next one
        TestServer.await(() -> viewWithText(dialogView(), "后10章\n" + page.getString(R.string.recharge_and_buy)) != null
                && "20".equals(UserHelpter.getINSTANCE().getUserMoney()));
        viewWithText(dialogView(), "后10章\n" + page.getString(R.string.recharge_and_buy)).performClick();
        assertEquals("ReadPageActivity", shadowOf(page).getNextStartedActivity().getStringExtra("pvName"));

        // the two paid chapters left cost 40, though ten chapters at 20 would be 200
        TestServer.giveBalance(uid, 40);
        // With 40 the same option buys directly, after which chapter 3 shows as text and the
        // balance is 0.
        pageList(page).findViewById(R.id.irb_bulk_purchase).performClick();
        TestServer.await(() -> viewWithText(dialogView(), "后10章") != null);
        viewWithText(dialogView(), "后10章").performClick();
        TestServer.await(() -> shown(page).getChapterNo() == 3 && shown(page).getItemType() == 1);
        assertEquals(0, TestServer.user(uid).get("userMoney").getAsInt());
    }

    @Test
    public void anOffShelfNovelShowsItsDialog() throws Exception {
        // Novel 999 is opened without leapPosition or pvName, and the test expects a dialog to
        // show for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadPageActivity.class).putExtra("zxNovelId", "999");
        final ReadPageActivity page = Robolectric.buildActivity(ReadPageActivity.class, intent).setup().get();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the dialog must finish the page.
        viewWithText(dialogView(), "知道了").performClick();
        assertTrue(page.isFinishing());
    }
}

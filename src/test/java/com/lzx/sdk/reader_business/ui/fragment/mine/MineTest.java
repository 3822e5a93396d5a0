/*
 * Drives the main page's mine tab and the pages reached from it under Robolectric: user info,
 * settings, auto-purchase, exchange and shortcut, with user records kept on TestServer. startSdk
 * starts the server, initialises SdkRute and resets TestUser before each test, and a test signs in
 * only when it needs a user. mine builds a fresh main activity on the mine tab and lays out its
 * eight-item menu. Dialogs are taken from ShadowDialog and pressed with press, which then runs the
 * main looper so their handlers finish before assertions. Server-side results are read from
 * TestServer's user data after TestServer.await.
 */
package com.lzx.sdk.reader_business.ui.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.db.reader_main.gen.NovelDao;
import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.ExchangeJiuXiuAct;
import com.lzx.sdk.reader_business.ui.ShortcutActivity;
import com.lzx.sdk.reader_business.ui.account.AccountActivity;
import com.lzx.sdk.reader_business.ui.fragment.homeblocks.HomeColumPresenter;
import com.lzx.sdk.reader_business.ui.novelcollect.NovelCollectActivity;
import com.lzx.sdk.reader_business.ui.setting.SettingActivity;
import com.lzx.sdk.reader_business.ui.setting.autopurchasesetting.AutoPurchaseSettingActivity;
import com.lzx.sdk.reader_business.ui.userinfo.UserInfoActivity;
import com.lzx.sdk.reader_business.utils.dbUtils.GreenDaoHelpter;
import com.lzx.sdk.reader_business.utils.dbUtils.RegionDbUtils;
import com.lzx.sdk.reader_business.utils.read_utils.BookCacheManager;
import com.lzx.sdk.reader_business.ui.zxreadermain.ZXReaderMainActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The mine tab and the pages it opens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Latest activity built by mine; tests read its views and started intents.
     */
    private ZXReaderMainActivity main;

    @Before
    public void startSdk() throws Exception {
        TestServer.ensureStarted();
        SdkRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
        TestUser.reset();
    }

    /**
     * Builds a new main activity on every call, so a test that signs in between calls gets a
     * header loaded for the new user. The menu count of eight is awaited before layout creates row
     * holders.
     */
    private RecyclerView mine() throws Exception {
        ReceptionParams params = new ReceptionParams();
        params.setSourceType("default");
        params.setShowTitleBar(1);
        params.setShowBack(-1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZXReaderMainActivity.class).putExtra("params", params);
        main = Robolectric.buildActivity(ZXReaderMainActivity.class, intent).setup().get();
        main.findViewById(R.id.zmbt_tab_mine).performClick();
        final RecyclerView menu = main.findViewById(R.id.fm_recyclerview);
        TestServer.await(() -> menu.getAdapter().getItemCount() == 8);
        menu.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 720, 2000);
        return menu;
    }

    /**
     * Cast to the support AlertDialog; the date picker is a framework dialog and is cast
     * separately where it is used.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void mineShowsTheGuestOrTheUserAndTheServersMenu() throws Exception {
        mine();
        // As a guest the header shows the sign-in prompt and the placeholder balance "---".
        assertEquals("立即登录", ((TextView) main.findViewById(R.id.fm_tv_userName)).getText().toString());
        assertEquals("---", ((TextView) main.findViewById(R.id.fm_tv_account_balance)).getText().toString());

        TestUser.signIn("mine-user");
        RecyclerView menu = mine();
        final TextView name = main.findViewById(R.id.fm_tv_userName);
        // After signing in, the user name comes from the server, so it is awaited on the fresh
        // activity.
        TestServer.await(() -> "书友".equals(name.getText().toString()));
        assertEquals("余额:0贝壳", ((TextView) main.findViewById(R.id.fm_tv_account_balance)).getText().toString());
        // The menu is laid out again so position 7, the last of the eight, has a view holder
        // before its title is read.
        menu.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 720, 2000);
        assertEquals("使用帮助", ((TextView) menu.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.imm_title)).getText().toString());
    }

    @Test
    public void menuEntriesAndTheHeaderOpenTheirPages() throws Exception {
        RecyclerView menu = mine();
        // Menu position 1 opens the collected novels page.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(NovelCollectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.fm_rl_account).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        // A guest tapping the account header gets a dialog and no started activity.
        assertNull("a guest is asked to sign in", shadowOf(main).getNextStartedActivity());

        TestUser.signIn("header-user");
        mine();
        main.findViewById(R.id.fm_rl_account).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userInfoEditsAreSavedThroughTheServer() throws Exception {
        TestUser.signIn("profile-user");
        final String uid = TestUser.uid();
        // Region data is requested and awaited until RegionDbUtils reports no refresh is needed,
        // so the region picker opened later has entries to list.
        new HomeColumPresenter().requestRegionData();
        TestServer.await(() -> !RegionDbUtils.getsInstance().needRefreshRegions());
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        final UserInfoActivity page = controller.get();
        final TextView name = page.findViewById(R.id.tv_user_name_value);
        TestServer.await(() -> "书友".equals(name.getText().toString()));

        page.findViewById(R.id.rl_user_name).performClick();
        AlertDialog nameDialog = latestDialog();
        findEdit(nameDialog).setText("新 名字");
        // The name dialog is confirmed with its negative button, as the gender dialog is below.
        // The inner space of "新 名字" is dropped, and the shown name becomes "新名字".
        press(nameDialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("新名字", name.getText().toString());

        page.findViewById(R.id.rl_user_gender).performClick();
        AlertDialog genderDialog = latestDialog();
        ((RadioButton) genderDialog.findViewById(R.id.rb_user_gender_female)).setChecked(true);
        press(genderDialog, DialogInterface.BUTTON_NEGATIVE);

        page.findViewById(R.id.rl_user_birth).performClick();
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 1 is February: the page shows "2001-2-3", and
        // the server birthday later formats as 2001/02/03.
        birth.getDatePicker().updateDate(2001, 1, 3);
        press(birth, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2001-2-3", ((TextView) page.findViewById(R.id.tv_user_birth_value)).getText().toString());

        page.findViewById(R.id.rl_user_region).performClick();
        // Picking entry 0 of the first list loads two entries into the second, and entry 1 there
        // sets the shown region.
        ListView[] lists = regionLists();
        TestServer.await(() -> lists[0].getAdapter().getCount() == 2);
        shadowOf(lists[0]).performItemClick(0);
        TestServer.await(() -> lists[1].getAdapter().getCount() == 2);
        shadowOf(lists[1]).performItemClick(1);
        assertEquals("北京-海淀区", ((TextView) page.findViewById(R.id.tv_user_region_value)).getText().toString());

        // Storage permissions are granted on the application's shadow before the avatar options
        // are opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.rl_user_avatar).performClick();
        latestDialog().findViewById(R.id.tv_user_avatar_album).performClick();
        // The picked image is a small file in the cache directory, returned as a file Uri to the
        // intent the album option started.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        write(picked, new byte[]{1, 2, 3});
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The page answers with a crop intent. The test fills that intent's EXTRA_OUTPUT path
        // itself before returning RESULT_OK.
        Intent crop = shadowOf(page).getNextStartedActivity();
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), new byte[]{4, 5, 6, 7});
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestServer.await(() -> TestServer.user(uid).has("avatar"));
        // After the avatar reaches the server, the sleep and looper idle let work posted back to
        // the main thread run. The name and region checks then show that the upload left the
        // earlier edits in place.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新名字", name.getText().toString());
        assertEquals("北京-海淀区", ((TextView) page.findViewById(R.id.tv_user_region_value)).getText().toString());

        // The other fields are read from the server only after the page is paused, stopped and
        // destroyed. Picking female is stored as sex 2.
        controller.pause().stop().destroy();
        TestServer.await(() -> "新名字".equals(TestServer.user(uid).get("username").getAsString()));
        assertEquals(2, TestServer.user(uid).get("sex").getAsInt());
        assertEquals("海淀区", TestServer.user(uid).getAsJsonObject("region").get("name").getAsString());
        assertEquals("2001/02/03", new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(TestServer.user(uid).get("birthday").getAsLong())));
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        TestUser.signIn("empty-name-user");
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        final TextView name = page.findViewById(R.id.tv_user_name_value);
        TestServer.await(() -> "书友".equals(name.getText().toString()));
        page.findViewById(R.id.rl_user_name).performClick();
        AlertDialog nameDialog = latestDialog();
        // A name of only spaces is refused: the shown name stays "书友" and a toast is raised
        // instead.
        findEdit(nameDialog).setText("   ");
        press(nameDialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("书友", name.getText().toString());
        assertEquals("小主，昵称不能为空哦!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSwitchAutoPurchaseClearTheCacheAndLogOut() throws Exception {
        NovelDao novels = GreenDaoHelpter.getInstance().getDaoSession().getNovelDao();
        // The table is cleared and only 1001 is stored on the shelf, so the auto-purchase list has
        // exactly that row, at child 0.
        novels.deleteAll();
        Novel novel = new Novel();
        novel.setId(1001);
        novel.setTitle("星河剑主");
        novel.setInBookshelf(true);
        novels.insert(novel);
        AutoPurchaseSettingActivity auto = Robolectric.buildActivity(AutoPurchaseSettingActivity.class).setup().get();
        RecyclerView list = auto.findViewById(R.id.fsr_recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        ((Switch) list.getChildAt(0).findViewById(R.id.iap_sw)).setChecked(true);
        // Checking the switch writes autoPurchase to the stored row without any separate save
        // step.
        assertTrue(novels.load(1001L).getAutoPurchase());

        TestUser.signIn("settings-user");
        // A cached chapter makes the cache-size text differ from "无缓存"; confirming clear-cache
        // restores that text and removes the chapter.
        BookCacheManager.getInstance().saveChapterContent("1001", "第一章", "正文");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse("无缓存".equals(((TextView) settings.findViewById(R.id.as_tv_cacheSize)).getText().toString()));
        settings.findViewById(R.id.as_ll_clearCache).performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("无缓存", ((TextView) settings.findViewById(R.id.as_tv_cacheSize)).getText().toString());
        assertFalse(BookCacheManager.getInstance().isChapterCached("1001", "第一章"));

        settings.findViewById(R.id.as_ll_aboutUs).performClick();
        // The about page is checked by its class name as a string.
        assertEquals("com.lzx.sdk.reader_business.ui.AboutUsAct", shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        final View logout = settings.findViewById(R.id.btn_logout);
        // The logout button is awaited rather than asserted, since it is not yet visible right
        // after setup.
        TestServer.await(() -> logout.getVisibility() == View.VISIBLE);
        logout.performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Confirming logout finishes the settings page.
        assertTrue(settings.isFinishing());
        boolean loggedOut = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // The flag is ORed over every broadcast the application sent, so the logout action
            // counts wherever it falls in the list.
            loggedOut |= "com.lzx.reception_event_onuser_logout".equals(sent.getAction());
        }
        assertTrue(loggedOut);
    }

    @Test
    public void exchangeAndShortcutPages() throws Exception {
        TestUser.signIn("exchange-user");
        ExchangeJiuXiuAct exchange = Robolectric.buildActivity(ExchangeJiuXiuAct.class).setup().get();
        EditText amount = exchange.findViewById(R.id.aex_et_amount);
        // An empty amount and a twenty-digit one, beyond the range of a long, both raise the same
        // prompt toast.
        for (String wrong : new String[]{"", "99999999999999999999"}) {
            amount.setText(wrong);
            exchange.findViewById(R.id.aex_btn_exchange).performClick();
            assertEquals("请输入兑换数量", ShadowToast.getTextOfLatestToast());
        }
        amount.setText("10");
        exchange.findViewById(R.id.aex_btn_exchange).performClick();
        TestServer.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exchanging 10 adds 10 to the signed-in user's userMoney on the server; the much larger
        // amount that follows is refused with a toast.
        assertEquals(10, TestServer.user(TestUser.uid()).get("userMoney").getAsInt());
        amount.setText("100000");
        exchange.findViewById(R.id.aex_btn_exchange).performClick();
        TestServer.await(() -> "书币不足".equals(ShadowToast.getTextOfLatestToast()));

        ShortcutActivity shortcut = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        // The shortcut page finishes during setup without starting any activity.
        assertTrue(shortcut.isFinishing());
        assertNull("the licence check keeps the reader closed", shadowOf(shortcut).getNextStartedActivity());
    }

    /**
     * Presses a dialog's button; the dialog hands the press on through the main looper.
     */
    private static void press(android.app.Dialog dialog, int which) {
        // The support and framework AlertDialog classes are unrelated, so each needs its own cast;
        // DatePickerDialog takes the framework branch.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        // Handlers the click posts to the main looper run here, before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText findEdit(AlertDialog dialog) {
        // Searching from the window's decor view reaches an EditText anywhere in the dialog,
        // whatever layout holds it.
        return findEdit(dialog.getWindow().getDecorView());
    }

    /**
     * Searches depth-first, children in index order, and returns the first EditText found, or null
     * when the tree has none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView[] regionLists() {
        // Expects the latest dialog's content to hold one layout whose children 0 and 1 are the
        // first-level and second-level lists, in that order.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        return new ListView[]{(ListView) root.getChildAt(0), (ListView) root.getChildAt(1)};
    }

    private static void write(File file, byte[] bytes) throws Exception {
        // Creates missing parent directories, which the crop output path may need, then overwrites
        // any existing file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}

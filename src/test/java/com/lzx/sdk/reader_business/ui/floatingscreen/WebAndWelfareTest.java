/*
 * Drives web pages, floating screens and welfare dialogs against the local test server. Before
 * each test the server is ensured, the SDK initialised, the test user reset and stored
 * floating-screen records deleted, so a floating screen's show count starts from zero. Tests build
 * activities with Robolectric, poll with TestServer.await for asynchronous results, and check
 * started intents, shown dialogs and popups. The floating-screen and welfare tests both open
 * SettingActivity and wait for what the server data makes it show.
 */
package com.lzx.sdk.reader_business.ui.floatingscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.advert.skill.AdServiceRequester;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.ExtraWebViewAct;
import com.lzx.sdk.reader_business.ui.dialog.WelfareActiveDialog;
import com.lzx.sdk.reader_business.ui.dialog.WelfareLevelDialog;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;
import com.lzx.sdk.reader_business.ui.setting.SettingActivity;
import com.lzx.sdk.reader_business.utils.MultiBlockDispatchUtils;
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

/**
 * Web pages with their JS bridge, floating screens and the welfare dialogs, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndWelfareTest {

    @Before
    public void startSdk() throws Exception {
        TestServer.ensureStarted();
        SdkRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
        TestUser.reset();
        GreenDaoHelpter.getInstance().getDaoSession().getFloatScreenConfigDbDao().deleteAll();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aWebPageShowsItsTitleAndItsBridgeDispatches() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtraWebViewAct.class)
                .putExtra("url", "http://127.0.0.1:18080/help/index.html").putExtra("title", "使用帮助");
        ExtraWebViewAct page = Robolectric.buildActivity(ExtraWebViewAct.class, intent).setup().get();
        // The title from the intent must appear on the title bar's centre button, and the web view
        // must load the given URL.
        assertEquals("使用帮助", page.getTitleBar().getCenterBtn().getText().toString());
        WebView web = page.findViewById(R.id.webview_ad);
        assertEquals("http://127.0.0.1:18080/help/index.html", shadowOf(web).getLastLoadedUrl());

        // The page registers its JavaScript bridge under openMobile; its postMessage is called by
        // reflection with JSON as the page would send it.
        Object bridge = shadowOf(web).getJavascriptInterface("openMobile");
        java.lang.reflect.Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets invoke work even when the bridge's class itself is not public.
        postMessage.setAccessible(true);
        // Action type 1 with value 1001 opens the novel detail page; action type 1003 shows the
        // welfare active dialog.
        postMessage.invoke(bridge, "{\"actionType\":1,\"actionValue\":\"1001\"}");
        assertEquals(NovelDetialActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        postMessage.invoke(bridge, "{\"actionType\":1003}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof WelfareActiveDialog);
    }

    @Test
    public void aFloatingScreenShowsAsItsRecordAllowsOpensItsPageAndCloses() throws Exception {
        // Two passes, each opening a settings page that should show the floating screen described
        // by record 501.
        for (int show = 1; show <= 2; show++) {
            SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
            final int shows = show;
            // Waits until a popup is showing and the stored show count of record 501 equals the
            // pass number, 1 then 2.
            TestServer.await(() -> latestPopup() != null && latestPopup().isShowing()
                    && GreenDaoHelpter.getInstance().getDaoSession().getFloatScreenConfigDbDao().load(501L).getShowCount() == shows);
            PopupWindow popup = latestPopup();
            View image = ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
            // Tap points are given for a picture 400 wide and scaled to its real width; for
            // example a width of 800 gives scale 2, so the first tap lands at 760, 600. A zero
            // width keeps scale 1.
            float scale = image.getWidth() > 0 ? image.getWidth() / 400f : 1f;
            long now = SystemClock.uptimeMillis();
            // The first time its picture is tapped, which opens its page; the second time it is closed.
            float y = show == 1 ? 300 : 20;
            image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 380 * scale, y * scale, 0));
            assertFalse(popup.isShowing());
            Intent opened = shadowOf(page).getNextStartedActivity();
            // The first pass must open the web page; the second must open nothing.
            assertEquals(show == 1 ? ExtraWebViewAct.class.getName() : null, opened == null ? null : opened.getComponent().getClassName());
        }
        // A third settings page should not show the popup: after a one-second wait the latest
        // popup is still the old, closed one and no page was started.
        SettingActivity third = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PopupWindow before = latestPopup();
        final long until = System.currentTimeMillis() + 1000;
        TestServer.await(() -> System.currentTimeMillis() > until);
        assertTrue("the third time the record says no", latestPopup() == before && !before.isShowing());
        assertNull(shadowOf(third).getNextStartedActivity());
    }

    @Test
    public void welfareDialogsShowTheUsersWelfareAndOpenTheWelfareCentre() throws Exception {
        // Signs the test user in and fetches its uid, so the ad task report below is made for that
        // user.
        TestUser.signIn("welfare-user");
        TestUser.uid();
        final SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Reporting a share task should show the welfare level dialog and store welfare level 1.
        AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_SHARE, page);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof WelfareLevelDialog && ShadowDialog.getLatestDialog().isShowing());
        TestServer.await(() -> com.lzx.sdk.reader_business.utils.SharedPreUtils.getInstance().getInt("lzx.utils_key_ad_welfare_level", 0) == 1);
        // Tapping the dialog's area opens the welfare centre as an ExtraWebViewAct titled 福利中心.
        ShadowDialog.getLatestDialog().findViewById(R.id.ldwl_fl).performClick();
        Intent centre = shadowOf(page).getNextStartedActivity();
        assertEquals(ExtraWebViewAct.class.getName(), centre.getComponent().getClassName());
        assertEquals("福利中心", centre.getStringExtra("title"));

        // The second share report comes more than a second after the first; the page's experience
        // text is then expected to show 任务值 +10.
        Thread.sleep(1100);
        AdServiceRequester.obtainRequester().checkAndReportAdTaskInfo(AdServiceRequester.REPORT_ADTASK_TYPE_SHARE, page);
        TestServer.await(() -> {
            TextView exp = page.findViewById(R.id.ltaw_tv_exp);
            return exp != null && "任务值 +10".equals(exp.getText().toString());
        });
    }
}

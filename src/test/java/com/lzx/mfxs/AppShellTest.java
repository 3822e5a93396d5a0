/*
 * Drives the app shell under Robolectric against the local test server: splash, first-run intro,
 * the main reader page, its broadcasts and pushes, and phone, WeChat and QQ sign-in. A @Before
 * makes sure the server runs, resets the test user and initialises the SDK, so each test starts
 * from the same user state; the splash tests also depend on the intro flag kept in SpUtils. Most
 * tests build an activity, let it work, poll with TestServer.await until the asynchronous effect
 * appears, and then read started intents, toasts, shown dialogs or stored preferences.
 */
package com.lzx.mfxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lzx.basecomponent.component.ReadMainActivity;
import com.lzx.basecomponent.component.login.BindPhoneActivity;
import com.lzx.basecomponent.component.login.LoginComponentAct;
import com.lzx.basecomponent.component.utils.PermissionDialog;
import com.lzx.basecomponent.component.utils.SdkInitializer;
import com.lzx.basecomponent.component.utils.SpUtils;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.ui.novellist.NovelListActivity;
import com.lzx.sdk.reader_business.ui.read_ui.readingpage.ReadPageActivity;
import com.lzx.sdk.reader_business.ui.setting.SettingActivity;
import com.lzx.standin.TestServer;
import com.lzx.standin.TestUser;
import com.rg.function.version.UpdateVersionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/**
 * The app shell as the launcher starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * Runs before each test, so every test sees a running server, a freshly reset test user and an
     * SDK initialised with the same key, id and false flag.
     */
    @Before
    public void startServerAndReader() throws Exception {
        TestServer.ensureStarted();
        TestUser.reset();
        SdkInitializer.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "YOUR_SDK_APP_ID", false);
    }

    /**
     * Waits until the application has started some activity or the given milliseconds have passed,
     * then takes that intent off the queue. peekNextStartedActivity only looks, so the await does
     * not consume it; getNextStartedActivity then removes it. On timeout the result is null. For
     * example startedAfter(3000) returns as soon as the splash starts its next page, or after
     * about three seconds.
     */
    private static Intent startedAfter(final long millis) throws Exception {
        // The deadline is fixed once, before waiting, so repeated checks all compare against the
        // same end time.
        final long until = System.currentTimeMillis() + millis;
        TestServer.await(() -> System.currentTimeMillis() > until || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Grants phone-state and storage permissions on the shadow application before the activity is
     * built, so permission checks made during setup already see them, then creates, starts and
     * resumes ReadMainActivity with the given intent.
     */
    private static ReadMainActivity main(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(ReadMainActivity.class, intent).setup().get();
    }

    @Test
    public void firstRunGoesThroughTheIntroToTheMainPageAndSendsTheChoices() throws Exception {
        // No intro flag is stored in this test, so the splash is expected to lead to the intro
        // page.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent intro = startedAfter(3000);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // The intro is built from the intercepted intent, so it receives whatever extras the
        // splash put in.
        final IntroActivity page = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // A plain one-second pause: the await condition depends only on the clock, giving the
        // intro time to load its class list.
        final long until = System.currentTimeMillis() + 1000;
        TestServer.await(() -> System.currentTimeMillis() > until);
        // Choosing male is later expected to be stored as gender 1.
        page.findViewById(R.id.cv_intro_gender_male).performClick();
        RecyclerView classes = page.findViewById(R.id.rv_intro_classify);
        // The RecyclerView has no real window here, so it is measured and laid out by hand at 720
        // by 1000; without this it has no children and getChildAt(0) would be null.
        classes.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        classes.layout(0, 0, 720, 1000);
        // The first class item is later expected to be stored as the id list "101".
        classes.getChildAt(0).performClick();
        page.findViewById(R.id.btn_intro_classify_ok).performClick();
        // Confirming must start the main reader page directly from the intro.
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(ReadMainActivity.class.getName(), main.getComponent().getClassName());
        // Both choices are kept in SpUtils before the main page opens, so the main page can send
        // them later.
        assertEquals(1, SpUtils.getInstance().getInt("lzx.utils_intro_gender", 0));
        assertEquals("101", SpUtils.getInstance().getString("lzx.utils_intro_list", ""));

        // The number of guide reports before the main page opens is kept, so the new report is the
        // one at that index.
        int before = TestServer.guides().size();
        main(main);
        // Every shown dialog is scanned and the last PermissionDialog among them is kept.
        PermissionDialog permissions = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PermissionDialog) {
                permissions = (PermissionDialog) dialog;
            }
        }
        assertNotNull("the main page first says why it asks for permissions", permissions);
        // Walks the dialog's view tree by position: the content frame, its first child, then that
        // child's third child as the button row; its second button is clicked. Any change to the
        // dialog layout moves these indexes.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) permissions.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        buttons.getChildAt(1).performClick();
        // Waits for the server to receive a new guide report, then checks it carries the stored
        // gender and class ids.
        TestServer.await(() -> TestServer.guides().size() > before);
        assertEquals("1", TestServer.guides().get(before).get("sex"));
        assertEquals("101", TestServer.guides().get(before).get("classIds"));
    }

    @Test
    public void aLaterRunGoesFromTheSplashToTheMainPage() throws Exception {
        // Marking the intro as already shown sends the splash straight to the main page.
        SpUtils.getInstance().putBoolean("lzx.utils_show_intro_new", false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Allows up to seven seconds, longer than the first-run case, for the splash to move on.
        Intent next = startedAfter(7000);
        assertEquals(ReadMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Passes only once await finds an UpdateVersionDialog among the shown dialogs that is still
     * showing; there is no other assertion.
     */
    @Test
    public void theMainPageOffersTheNewerVersion() throws Exception {
        main(new Intent(RuntimeEnvironment.getApplication(), ReadMainActivity.class));
        TestServer.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof UpdateVersionDialog && dialog.isShowing()) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theMainPageHandlesTheReadersBroadcasts() throws Exception {
        ReadMainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), ReadMainActivity.class));
        // Every broadcast below is sent with this receiver permission, so only receivers holding
        // it get them.
        String permission = "com.lzx.mfxslkzm01005";
        // A missing-permission event should make the main page open the login page.
        main.sendBroadcast(new Intent("com.lzx.reception_event_onmissing_permission"), permission);
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginComponentAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A signature is stored first, so the logout event has something to clear; the wait ends
        // once it reads back as empty.
        SpUtils.getInstance().putString("lzx.utils_login_signature", "someone");
        main.sendBroadcast(new Intent("com.lzx.reception_event_onuser_logout"), permission);
        TestServer.await(() -> "".equals(SpUtils.getInstance().getString("lzx.utils_login_signature", "")));

        com.lzx.sdk.reader_business.entity.ShareBean share = new com.lzx.sdk.reader_business.entity.ShareBean();
        share.setNovelName("星河剑主");
        // A share request with type 201 is expected to end in this toast text, since no WeChat app
        // is present.
        com.lzx.sdk.reader_business.share.SDKShareBroadCastReceiver.sendShareBroad(main, share, 201);
        TestServer.await(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // A settings page is opened above the main page; the jump-to-homepage event must finish it
        // while leaving the main page running.
        Activity above = Robolectric.buildActivity(SettingActivity.class).setup().get();
        main.sendBroadcast(new Intent("com.lzx.reception_event_on_jump_to_homepage"), permission);
        TestServer.await(above::isFinishing);
        assertFalse(main.isFinishing());
    }

    @Test
    public void aPushOpensItsTarget() throws Exception {
        // Push extras with action type 3 and value 1001 in the launch intent should open the
        // reading page at once.
        ReadMainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), ReadMainActivity.class)
                .putExtra("push_action_type", 3).putExtra("push_action_value", "1001").putExtra("push_title", "星河剑主"));
        Intent target = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadPageActivity.class.getName(), target.getComponent().getClassName());

        // a MobPush notification the user opens, naming a class list and its title
        java.lang.reflect.Field receivers = com.mob.pushsdk.MobPush.class.getDeclaredField("receivers");
        // The static receivers list of MobPush is read by reflection (get(null) on a static
        // field), and each registered receiver is called as if the user opened a notification.
        receivers.setAccessible(true);
        com.mob.pushsdk.MobPushNotifyMessage message = new com.mob.pushsdk.MobPushNotifyMessage();
        // Action type 5 with value 101 and a title should open the novel list, passing the title
        // on as classifyName.
        message.getExtrasMap().put("actionType", "5");
        message.getExtrasMap().put("actionValue", "101");
        message.getExtrasMap().put("title", "玄幻");
        for (Object receiver : (List<?>) receivers.get(null)) {
            ((com.mob.pushsdk.MobPushReceiver) receiver).onNotifyMessageOpenedReceive(main, message);
        }
        target = shadowOf(main).getNextStartedActivity();
        assertEquals(NovelListActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("玄幻", target.getStringExtra("classifyName"));
    }

    @Test
    public void phoneSignInRefusesAWrongCodeAndSignsARegisteredNumberInAgain() throws Exception {
        // Two passes: the first signs in a new number and also tries a wrong code, the second
        // signs the same, now registered, number in again.
        for (int time = 1; time <= 2; time++) {
            // The signature is cleared at the start of each pass, so the check below proves the
            // sign-in set it again.
            SpUtils.getInstance().putString("lzx.utils_login_signature", "");
            final BindPhoneActivity signIn = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
            ((EditText) signIn.findViewById(R.id.et_phone_number)).setText("13800000001");
            signIn.findViewById(R.id.btn_send_sms_code).performClick();
            // Waits until the server has recorded an SMS code for the number, then reads that
            // code.
            TestServer.await(() -> TestServer.smsCode("13800000001") != null);
            String code = TestServer.smsCode("13800000001");
            // On the first pass a code that surely differs from the real one is entered: 111111 if
            // the real code is 000000, else 000000; the server is expected to refuse it with code
            // 4002.
            if (time == 1) {
                ((EditText) signIn.findViewById(R.id.et_sms_code)).setText(code.equals("000000") ? "111111" : "000000");
                signIn.findViewById(R.id.btn_login_sms).performClick();
                TestServer.await(() -> "请求失败code:4002".equals(ShadowToast.getTextOfLatestToast()));
            }
            ((EditText) signIn.findViewById(R.id.et_sms_code)).setText(code);
            signIn.findViewById(R.id.btn_login_sms).performClick();
            // On success the page finishes with RESULT_OK and the stored signature is the phone
            // number prefixed with "phone:".
            TestServer.await(signIn::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
            assertEquals("phone:13800000001", SpUtils.getInstance().getString("lzx.utils_login_signature", ""));
        }
    }

    /**
     * WeChat and QQ are expected to end in a toast, WeChat's because no app is installed and QQ's
     * starting with the login-failed text, while the phone button opens BindPhoneActivity.
     */
    @Test
    public void weChatAndQqLoginFailPlainly() throws Exception {
        LoginComponentAct login = Robolectric.buildActivity(LoginComponentAct.class).setup().get();
        login.findViewById(R.id.alc_btn_wechat).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.alc_btn_qq).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        login.findViewById(R.id.alc_btn_phone).performClick();
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}

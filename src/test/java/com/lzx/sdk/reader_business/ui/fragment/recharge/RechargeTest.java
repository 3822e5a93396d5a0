/*
 * Drives the recharge screen, the purchase and recharge record lists and the feedback form through
 * Robolectric-built activities, checking both what they display and what TestServer holds for the
 * signed-in user. Each test runs after signIn has started the server, initialised SdkRute and
 * signed in a new user. The uid kept in the field is the key under which the test reads and writes
 * TestServer's recharges and orders. Data on these screens comes from server replies, so each
 * check on loaded data waits on a condition through TestServer.await before asserting.
 */
package com.lzx.sdk.reader_business.ui.fragment.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.pay.WXPayDialog;
import com.lzx.sdk.reader_business.pay.ZFBPayDialog;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.RechargeAct;
import com.lzx.sdk.reader_business.ui.feedbackact.FeedBackActivity;
import com.lzx.sdk.reader_business.ui.orderlist.OrderListActivity;
import com.lzx.sdk.reader_business.ui.orderlist.recharge.OrderListActivityRecharge;
import com.lzx.standin.TestServer;
import com.lzx.standin.TestUser;
import com.rg.ui.basetitle.TBaseTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Recharge, the records and feedback, against the stand-in server whose billing never pays.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Uid of the user signed in before each test, set in signIn and used to look up that user's
     * recharges and orders on the server.
     */
    private String uid;

    @Before
    public void signIn() throws Exception {
        TestServer.ensureStarted();
        SdkRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
        // System.nanoTime gives each test a sign-in name that no earlier test used, so records
        // kept under one test's uid are not read by another.
        TestUser.signIn("pay-user-" + System.nanoTime());
        uid = TestUser.uid();
    }

    @Test
    public void rechargeOffersTheServersAmountsAndMethodsAndOrdersStayUnpaid() throws Exception {
        final RechargeAct recharge = Robolectric.buildActivity(RechargeAct.class).setup().get();
        final RecyclerView amounts = recharge.findViewById(R.id.arc_rv_money);
        final RadioGroup methods = recharge.findViewById(R.id.arc_rg_pay);
        // The amount list and the payment-method group are filled from the server, so the pay
        // click waits until there are 3 amounts and 2 methods.
        TestServer.await(() -> amounts.getAdapter().getItemCount() == 3 && methods.getChildCount() == 2);

        // With the first method still selected, pay is expected to open a WXPayDialog and leave
        // one recharge record for this uid with payStatus 0, since the server never completes the
        // payment.
        recharge.findViewById(R.id.arc_btn_pay).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof WXPayDialog);
        assertEquals(1, TestServer.recharges(uid).size());
        assertEquals(0, TestServer.recharges(uid).get(0).get("payStatus"));
        ((TBaseTitleBar) ShadowDialog.getLatestDialog().findViewById(R.id.ldwxr_titleBar)).getLeftBtn().performClick();
        // Leaving the pay dialog through its title bar's left button must show the toast saying
        // the payment was not completed.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        // Checking the group's second child switches the method, so the next pay click is expected
        // to open a ZFBPayDialog instead.
        methods.check(methods.getChildAt(1).getId());
        recharge.findViewById(R.id.arc_btn_pay).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof ZFBPayDialog);
        // The balance stays 0 because neither recharge was paid.
        assertEquals("余额：0 贝壳", ((TextView) recharge.findViewById(R.id.arc_tv_balance)).getText().toString());
    }

    @Test
    public void recordsListRechargesAndPurchasesWithTheEmptyView() throws Exception {
        // This uid has no orders yet, so the purchase list is expected to show its empty view.
        final OrderListActivity purchases = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        final TextView empty = purchases.findViewById(R.id.ve_rootView);
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无记录", empty.getText().toString());

        // The order goes straight into the server's list for this uid, and a new activity is built
        // so that it loads the list after the order exists.
        Map<String, Object> order = new HashMap<>();
        order.put("pname", "星河剑主");
        order.put("chapter", "第3章");
        order.put("amount", 20);
        order.put("orderType", 1);
        order.put("modifiedTime", 0L);
        TestServer.orders(uid).add(order);
        final OrderListActivity bought = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        final RecyclerView boughtList = bought.findViewById(R.id.fsr_recyclerView);
        TestServer.await(() -> boughtList.getAdapter().getItemCount() == 1);

        // R1 is unpaid while R2 has payStatus 1 and fetchStatus 1, and the recharge list is
        // expected to hold just one item.
        TestServer.recharges(uid).add(recharge("R1", 0, 0));
        TestServer.recharges(uid).add(recharge("R2", 1, 1));
        OrderListActivityRecharge recharges = Robolectric.buildActivity(OrderListActivityRecharge.class).setup().get();
        final RecyclerView list = recharges.findViewById(R.id.fsr_recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list at 720 by 800 makes it create its item views, so
        // getChildAt(0) returns a row to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 800);
        // The row's type label and amount text come from the record built by recharge, with
        // payType 2 and amount 600 shown as +600.
        assertEquals("微信充值", ((TextView) list.getChildAt(0).findViewById(R.id.tv_recharge_type)).getText().toString());
        assertEquals("+600贝壳", ((TextView) list.getChildAt(0).findViewById(R.id.tv_recharge_money)).getText().toString());
    }

    /**
     * A recharge record as the server keeps one.
     */
    private static Map<String, Object> recharge(String recordSN, int payStatus, int fetchStatus) {
        // Every record has amount 600, payType 2 and payTime 0; only the serial number and the two
        // status flags vary per call.
        Map<String, Object> recharge = new HashMap<>();
        recharge.put("recordSN", recordSN);
        recharge.put("amount", 600);
        recharge.put("payStatus", payStatus);
        recharge.put("fetchStatus", fetchStatus);
        recharge.put("payType", 2);
        recharge.put("payTime", 0L);
        return recharge;
    }

    @Test
    public void feedbackSendsContentAndRefusesAnEmptyOne() throws Exception {
        final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Counting first lets the test check that exactly one entry was added, whatever earlier
        // tests left in the server's feedback list.
        int before = TestServer.feedback().size();
        // Committing with no content must show the toast asking for content.
        feedback.findViewById(R.id.afb_btn_commit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.afb_et_content)).setText("章节加载有点慢");
        ((EditText) feedback.findViewById(R.id.afb_et_contact)).setText("13800000000");
        feedback.findViewById(R.id.afb_btn_commit).performClick();
        // The test waits for the activity to finish before reading the server's feedback list.
        TestServer.await(feedback::isFinishing);
        assertEquals(before + 1, TestServer.feedback().size());
        // The new entry sits at index before, just after the entries that existed when the test
        // began.
        assertEquals("章节加载有点慢", TestServer.feedback().get(before).get("content"));
        assertTrue("感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
    }
}

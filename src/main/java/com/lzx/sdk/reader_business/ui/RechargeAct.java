/*
 * Lists recharge amounts in a three-column grid and pay methods as radio buttons, both filled by
 * RechargePresenter through refreshView, and fetches the uid so the balance can load. Paying needs
 * the uid, an amount and a checked method. The presenter's order result opens WXPayDialog or
 * ZFBPayDialog, and the pay listener's success reloads the balance. chosen starts at 0, so the
 * first amount is preselected once the list arrives.
 */
package com.lzx.sdk.reader_business.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.http.response_entity.PayMethodRes;
import com.lzx.sdk.reader_business.http.response_entity.RechargeMoneyRes;
import com.lzx.sdk.reader_business.pay.PayListener;
import com.lzx.sdk.reader_business.pay.PayManager;
import com.lzx.sdk.reader_business.pay.WXPayDialog;
import com.lzx.sdk.reader_business.pay.ZFBPayDialog;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.ui.fragment.recharge.RechargeContract;
import com.lzx.sdk.reader_business.ui.fragment.recharge.RechargePresenter;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseActivity;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.lzx.sdk.reader_business.utils.user.UserHelpter;

import java.util.List;

/**
 * Recharge: the amounts and pay methods the server offers; paying makes an order and opens the
 * pay dialog of the chosen method, which follows the payment until it ends.
 */
public class RechargeAct extends MVPBaseActivity<RechargeContract.View, RechargePresenter> implements RechargeContract.View {
    /**
     * Set only when authorization succeeds; while it is null, paying asks the host app to log in
     * and a successful payment skips the balance reload.
     */
    private String uid;
    private TextView tvBalance;
    private RadioGroup payMethods;
    private BaseQuickAdapter<RechargeMoneyRes.Money, BaseViewHolder> amounts;
    /**
     * Position of the selected amount; each row compares its own index with it, so any change
     * needs a full redraw.
     */
    private int chosen;
    private PayManager payManager;

    /**
     * Opens recharge; novelId names the novel being read when the reading page sends the user here.
     */
    public static void jumpToRechargeAct(Class<?> fromClass, Context context, String novelId) {
        Intent intent = new Intent(context, RechargeAct.class);
        intent.putExtra("novelId", novelId);
        intent.putExtra("pvName", fromClass.getSimpleName());
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData() {
        // A failure with any code shows the same toast; on success the balance is requested again
        // only when the uid is known.
        payManager = new PayManager(this, new PayListener() {
            @Override
            public void onFailed(int code) {
                ToastUtils.showSimple("支付未完成");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                if (uid != null) {
                    mPresenter.reqBalance(uid);
                }
            }
        }, true);
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        initTitleBar("充值", true);
        setContentLayout(R.layout.lzxsdk_act_recharge);
    }

    @Override
    protected void initView() {
        tvBalance = findViewById(R.id.arc_tv_balance);
        payMethods = findViewById(R.id.arc_rg_pay);
        RecyclerView list = findViewById(R.id.arc_rv_money);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        amounts = new BaseQuickAdapter<RechargeMoneyRes.Money, BaseViewHolder>(R.layout.lzxsdk_item_recharge_money) {
            @Override
            protected void convert(BaseViewHolder helper, RechargeMoneyRes.Money item) {
                // A row counts as selected when the item's index in the data equals chosen.
                boolean selected = getData().indexOf(item) == chosen;
                helper.setText(R.id.irm_tv_money, item.getMoney() + "元");
                helper.setText(R.id.irm_tv_coin, item.getCoin() + "贝壳");
                helper.getView(R.id.irm_root).setBackgroundResource(selected ? R.drawable.lzxsdk_bg_recharge_select : R.drawable.lzxsdk_bg_recharge_unselect);
            }
        };
        amounts.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chosen = position;
                // The whole grid is redrawn so the old choice loses the selected background and
                // the new one gains it.
                adapter.notifyDataSetChanged();
            }
        });
        list.setAdapter(amounts);
        setOnClick(findViewById(R.id.arc_btn_pay));
        // Shows the stored balance at once; the presenter is asked for the server balance only
        // after the uid arrives.
        refreshUserInfo();
        mPresenter.reqRechargeList();
        mPresenter.reqPayMethodList();
        ClientAuthorizeUtils.getINSTANCE().fetchUidAndAuthorize(new ClientAuthorizeListener() {
            @Override
            public void onSuccess(String uid) {
                RechargeAct.this.uid = uid;
                mPresenter.reqBalance(uid);
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onPermissionMissing() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.arc_btn_pay) {
            return;
        }
        if (uid == null) {
            ClientAuthorizeUtils.getINSTANCE().notifyClientLogin(this);
            return;
        }
        // getItem returns null for a position outside the data, as before the list loads, and
        // finding the view for an unchecked group's id (-1) also gives null; the check below
        // catches both cases.
        RechargeMoneyRes.Money money = amounts.getItem(chosen);
        View method = findViewById(payMethods.getCheckedRadioButtonId());
        if (money == null || method == null) {
            ToastUtils.showSimple("请选择充值金额和支付方式");
            return;
        }
        // The tag is the pay type set in refreshView; the order is sent with the money value, not
        // the coins.
        mPresenter.reqPayOrder((Integer) method.getTag(), uid, money.getMoney());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void refreshView(int type, Object data) {
        // The data is cast according to the type, so data that doesn't match its type throws
        // ClassCastException.
        if (type == RechargePresenter.TYPE1) {
            amounts.setNewData((List<RechargeMoneyRes.Money>) data);
        } else if (type == RechargePresenter.TYPE2) {
            payMethods.removeAllViews();
            for (PayMethodRes.PayMethod method : (List<PayMethodRes.PayMethod>) data) {
                RadioButton button = new RadioButton(this);
                // generateViewId gives each button its own id, which check and the lookup in
                // onClick depend on.
                button.setId(View.generateViewId());
                button.setText(method.getName());
                button.setTag(method.getPayType());
                payMethods.addView(button);
            }
            // The first method is checked by default; with an empty list nothing is checked and
            // paying is refused.
            if (payMethods.getChildCount() > 0) {
                payMethods.check(payMethods.getChildAt(0).getId());
            }
        } else if (type == RechargePresenter.TYPE3) {
            String[] order = (String[]) data;
            // The order array is read as indices 1, 0 and 2 in the dialog's argument order, so it
            // must hold at least three entries.
            new WXPayDialog(payManager, order[1], order[0], order[2]).show();
        } else if (type == RechargePresenter.TYPE4) {
            String[] order = (String[]) data;
            new ZFBPayDialog(payManager, order[1], order[0], order[2]).show();
        }
    }

    @Override
    public void refreshUserInfo() {
        tvBalance.setText("余额：" + UserHelpter.getINSTANCE().getUserMoney() + " 贝壳");
    }
}

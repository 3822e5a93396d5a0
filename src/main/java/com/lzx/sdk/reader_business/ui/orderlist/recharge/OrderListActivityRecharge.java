/*
 * Recharge-record screen: it fills the base list with the recharge item layout and, once a uid is
 * known, asks its presenter for page 1 of recharge orders, PAGE_SIZE (20) at a time.
 */
package com.lzx.sdk.reader_business.ui.orderlist.recharge;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.ui.orderlist.OrderRecordsActivity;

/**
 * The user's recharges and exchanges, with whether each was paid.
 */
public class OrderListActivityRecharge extends OrderRecordsActivity<OrderListActivityRechargeContract.View, OrderListActivityRechargePresenter>
        implements OrderListActivityRechargeContract.View {

    @Override
    protected String title() {
        return "充值记录";
    }

    @Override
    protected int itemLayout() {
        return R.layout.lzxsdk_item_recharge_order;
    }

    @Override
    protected void request(String uid) {
        mPresenter.requestRechargeOrder(uid, 1, PAGE_SIZE);
    }
}

package com.lzx.sdk.reader_business.ui.orderlist;

import com.lzx.sdk.R;

/**
 * The user's purchases: the chapters and novels bought with the reading balance.
 */
public class OrderListActivity extends OrderRecordsActivity<OrderListContract.View, OrderListPresenter> implements OrderListContract.View {

    @Override
    protected String title() {
        return "消费记录";
    }

    @Override
    protected int itemLayout() {
        return R.layout.lzxsdk_item_pay_order;
    }

    @Override
    protected void request(String uid) {
        mPresenter.requestPayOrder(uid, 1, PAGE_SIZE);
    }
}

/*
 * Subclasses supply a title, an item layout and a request, and this base shows them as a list.
 * Once the view is built it looks up the user through ClientAuthorizeUtils and hands the uid to
 * request. The subclass's presenter answers through refreshPayOrder, refreshRechargeOrder or
 * noDataOrError. Each answer replaces the adapter's items and shows or hides the empty text.
 */
package com.lzx.sdk.reader_business.ui.orderlist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.adapter.OrderRecordAdapter;
import com.lzx.sdk.reader_business.entity.PayOrderBean;
import com.lzx.sdk.reader_business.entity.RechargeOrderBean;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseActivity;

import java.util.List;

/**
 * A list of the signed-in user's records, the first page of them, with a word when there are none
 * to show (state 1) or they could not be loaded (state 2).
 */
public abstract class OrderRecordsActivity<V, T extends BasePresenterImpl<V>> extends MVPBaseActivity<V, T> {
    /**
     * Size of the one page requested; subclasses pass it together with page 1.
     */
    protected static final int PAGE_SIZE = 20;
    private OrderRecordAdapter adapter;
    private TextView emptyView;

    protected abstract String title();

    protected abstract int itemLayout();

    protected abstract void request(String uid);

    @Override
    protected void initIntentData() {
        // The adapter is built here from the subclass's item layout; initView sets it on the list,
        // so this must run first.
        adapter = new OrderRecordAdapter(itemLayout());
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        initTitleBar(title(), true);
        setContentLayout(R.layout.lzxsdk_frag_simple_recyclerview);
    }

    @Override
    protected void initView() {
        RecyclerView list = findViewById(R.id.fsr_recyclerView);
        emptyView = findViewById(R.id.ve_rootView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Success passes the uid to the subclass, a failure shows the load-failed text, and a
        // missing permission shows a sign-in prompt instead of either state.
        ClientAuthorizeUtils.getINSTANCE().fetchUidAndAuthorize(new ClientAuthorizeListener() {
            @Override
            public void onSuccess(String uid) {
                request(uid);
            }

            @Override
            public void onFailed(String message) {
                noDataOrError(2);
            }

            @Override
            public void onPermissionMissing() {
                emptyView.setText("登录后才能查看记录");
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void noDataOrError(int type) {
        // Type 1 shows the no-records text; any other value, such as the 2 from a failed
        // authorization, shows the load-failed text.
        emptyView.setText(type == 1 ? "暂无记录" : "加载失败");
        emptyView.setVisibility(View.VISIBLE);
    }

    public void refreshPayOrder(List<PayOrderBean> list) {
        show(list);
    }

    public void refreshRechargeOrder(List<RechargeOrderBean> list) {
        show(list);
    }

    @SuppressWarnings("unchecked")
    private void show(List<?> list) {
        // The adapter holds plain objects, so the typed list is cast; an empty list still clears
        // the old rows before state 1 is shown.
        adapter.setNewData((List<Object>) list);
        if (list.isEmpty()) {
            noDataOrError(1);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}

/*
 * Contract between an order-record screen and its presenter: the presenter fetches one page of pay
 * or recharge orders for a user, and the view receives the list or a no-data or failure state
 * code.
 */
package com.lzx.sdk.reader_business.ui.orderlist;

import java.util.List;
import com.lzx.sdk.reader_business.entity.PayOrderBean;
import com.lzx.sdk.reader_business.entity.RechargeOrderBean;
import com.lzx.sdk.reader_business.ui.mvp.BaseView;

public interface OrderListContract {
    interface Presenter {
        void requestPayOrder(String uid, int currentPage, int pageSize);

        void requestRechargeOrder(String uid, int currentPage, int pageSize);
    }

    interface View extends BaseView {
        void noDataOrError(int type);

        void refreshPayOrder(List<PayOrderBean> list);

        void refreshRechargeOrder(List<RechargeOrderBean> list);
    }
}

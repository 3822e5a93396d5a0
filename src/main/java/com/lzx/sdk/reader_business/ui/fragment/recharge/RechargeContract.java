/*
 * Lists the calls between the recharge page and its presenter: lists, an order, pay results and a
 * balance are requested, and answers return as a type code with untyped data, or refreshUserInfo.
 */
package com.lzx.sdk.reader_business.ui.fragment.recharge;

import com.lzx.sdk.reader_business.ui.mvp.BaseView;

public interface RechargeContract {
    interface Presenter {
        void reqRechargeList();

        void reqPayMethodList();

        void reqPayOrder(int payType, String uid, String money);

        void queryWXPayResult(String uid);

        void queryAliPayResult(String uid);

        void reqBalance(String uid);
    }

    interface View extends BaseView {
        void refreshView(int type, Object data);

        void refreshUserInfo();
    }
}

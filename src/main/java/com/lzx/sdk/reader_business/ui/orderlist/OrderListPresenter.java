/*
 * Fetches a user's paged purchase orders and recharge orders from the server and passes the
 * results to the view. Each request method builds a form map of uid, currentPage and pageSize and
 * posts it through TbHttpUtils. An anonymous ZXHttpResponse then turns the reply into view calls.
 * The callbacks reach the view only while the inherited canInvokingAct flag is true. The loading
 * dialog is shown only for page 1, but onFinish cancels it after every page.
 */
package com.lzx.sdk.reader_business.ui.orderlist;

import com.lzx.sdk.reader_business.entity.RechargeOrderBean;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponse;
import com.lzx.sdk.reader_business.http.response_entity.PayOrderRes;
import com.lzx.sdk.reader_business.http.response_entity.RechargeOrderRes;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListPresenter extends BasePresenterImpl<OrderListContract.View> implements OrderListContract.Presenter {
    /**
     * Lists purchase orders. The server's list goes to refreshPayOrder as received, with no
     * filtering.
     */
    @Override
    public void requestPayOrder(String uid, final int currentPage, int pageSize) {
        // Only the first page shows the dialog, so further pages load without it.
        if (currentPage == 1) {
            this.mView.showHttpDialog();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("currentPage", currentPage);
        map.put("pageSize", pageSize);
        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_queryUserOrderList, new RequestFormat().formatGet(map), new ZXHttpResponse<PayOrderRes>() {

            @Override
            public void onSuccess(PayOrderRes t) {
                if (canInvokingAct) {
                    // A null list is reported the same way as an empty one.
                    if (t.getData() != null) {
                        if (t.getData().size() == 0) {
                            mView.noDataOrError(1);
                        } else {
                            mView.refreshPayOrder(t.getData());
                        }
                    } else {
                        mView.noDataOrError(1);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (canInvokingAct) {
                    // Error codes -106 and -107 reach the view with the same code 1 used for an
                    // empty list. Every other failure code gets 2.
                    if (errorCode == -106 || errorCode == -107) {
                        mView.noDataOrError(1);
                    } else {
                        mView.noDataOrError(2);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (canInvokingAct) {
                    mView.cancelHttpDialog();
                }
            }
        });
    }

    /**
     * Lists recharge orders and passes on only those whose payStatus is 1.
     */
    @Override
    public void requestRechargeOrder(String uid, final int currentPage, int pageSize) {
        if (currentPage == 1) {
            this.mView.showHttpDialog();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("currentPage", currentPage);
        map.put("pageSize", pageSize);
        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_walletList, new RequestFormat().formatGet(map), new ZXHttpResponse<RechargeOrderRes>() {

            @Override
            public void onSuccess(RechargeOrderRes t) {
                // When data is null, this method calls no view method at all, unlike the
                // empty-list case below.
                if (canInvokingAct && t.getData() != null) {
                    if (t.getData().size() == 0) {
                        mView.noDataOrError(1);
                        return;
                    }
                    // Filtering comes after the empty check. Example: three orders with payStatus
                    // 1, 0, 1 yield a list of two. If none has status 1, the view gets an empty
                    // list rather than noDataOrError.
                    List<RechargeOrderBean> list = new ArrayList<>();
                    for (RechargeOrderBean order : t.getData()) {
                        if (order.getPayStatus() == 1) {
                            list.add(order);
                        }
                    }
                    mView.refreshRechargeOrder(list);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (canInvokingAct) {
                    if (errorCode == -106 || errorCode == -107) {
                        mView.noDataOrError(1);
                    } else {
                        mView.noDataOrError(2);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (canInvokingAct) {
                    mView.cancelHttpDialog();
                }
            }
        });
    }
}

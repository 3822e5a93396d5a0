/*
 * Requests paged purchase orders and recharge orders for a user and routes each reply to the
 * recharge-order screen's view. A request method fills a map with uid, currentPage and pageSize,
 * formats it with RequestFormat.formatGet and posts it as form data. The anonymous ZXHttpResponse
 * callbacks then pick which view method to call. No callback touches the view unless the inherited
 * canInvokingAct flag is set. Only page 1 opens the loading dialog, while onFinish cancels it
 * after any page.
 */
package com.lzx.sdk.reader_business.ui.orderlist.recharge;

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

public class OrderListActivityRechargePresenter extends BasePresenterImpl<OrderListActivityRechargeContract.View> implements OrderListActivityRechargeContract.Presenter {
    /**
     * Purchase orders are passed to refreshPayOrder exactly as received, without filtering.
     */
    @Override
    public void requestPayOrder(String uid, int currentPage, int pageSize) {
        // Later pages load without the dialog.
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
                    // Null data is reported like an empty list, through noDataOrError(1).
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
                    // The codes -106 and -107 share code 1 with an empty result. All other
                    // failures use 2.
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
     * Keeps only recharge orders with payStatus 1 before refreshing the view.
     */
    @Override
    public void requestRechargeOrder(String uid, int currentPage, int pageSize) {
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
                // Null data leaves the view untouched in this callback. Only a non-null list goes
                // on to the checks below.
                if (canInvokingAct && t.getData() != null) {
                    if (t.getData().size() == 0) {
                        mView.noDataOrError(1);
                        return;
                    }
                    // A reply can pass the empty check and still give an empty result. Example:
                    // two orders with payStatus 0 and 2 make refreshRechargeOrder receive an empty
                    // list, not noDataOrError(1).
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

/*
 * Drives the favourites screen: it fetches a user's collected novels, deletes a chosen set of
 * them, and obtains the user id through the client authorisation helper. Each list request shows
 * the view's progress dialog first and cancels it in the response's onFinish. Every callback
 * touches mView only while canInvokingAct holds. A successful delete tells SdkRute's subscription
 * listener which novels went, then calls queryCollect again, so the list on screen is reloaded
 * from the server rather than edited locally. requestUid reports its outcome through refreshUid,
 * which delivers the uid the other two calls take.
 */
package com.lzx.sdk.reader_business.ui.novelcollect;

import com.lzx.reception.SubscriptionBean;
import com.lzx.reception.SubscriptionData;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.http.contact.RequestFormat;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ResponseFormat;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponse;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.NovelRankRes;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NovelCollectPresenter extends BasePresenterImpl<NovelCollectContract.View> implements NovelCollectContract.Presenter {
    @Override
    public void queryCollect(String uid) {
        mView.showHttpDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        RequestFormatV2 requestFormat = new RequestFormatV2();
        // A GET in the V2 request format; the body's getData() list is handed straight to
        // refreshView.
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_query_selectCollectList, requestFormat.formatGet(params), new ZXHttpResponseV2<NovelRankRes>() {
            @Override
            public void onSuccess(NovelRankRes data) {
                if (canInvokingAct) {
                    mView.refreshView(data.getData());
                }
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                if (canInvokingAct) {
                    // refreshView is called with null ahead of handlerHttpError, so the view is
                    // refreshed on failure as well as on success.
                    mView.refreshView(null);
                    mView.handlerHttpError(code, errorMsg);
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

    @Override
    public void deleteCollect(final String uid, final List<Novel> mChoiceDelete) {
        mView.showHttpDialog();
        // Builds a comma-separated id list, e.g. novels 12 and 34 give "12,34," before the
        // trailing comma is removed. The list must hold at least one novel, since the trim below
        // assumes a comma was appended.
        StringBuilder sbIds = new StringBuilder();
        for (Novel novel : mChoiceDelete) {
            sbIds.append(novel.getId() + "");
            sbIds.append(",");
        }
        //删除掉最后一个 ,
        sbIds.delete(sbIds.length() - 1, sbIds.length());
        final String ids = sbIds.toString();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("ids", ids);
        RequestFormat requestFormat = new RequestFormat();
        // Uses the older RequestFormat and ZXHttpResponse pair, whose onFailure takes an int code;
        // it is turned into a String to match handlerHttpError.
        TbHttpUtils.getHttpApi().postFormData(ZXApi.get_deleteCollects, requestFormat.formatGet(params), new ZXHttpResponse<ResponseFormat>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (canInvokingAct) {
                    mView.handlerHttpError(String.valueOf(errorCode), errorMsg);
                }
            }

            @Override
            public void onSuccess(ResponseFormat data) {
                // Subscribers are told once the server has removed them, with the same (id, 2, 2)
                // arguments the detail page uses when it removes a novel.
                if (SdkRute.subscriptionDataChangeListener != null) {
                    List<SubscriptionBean> subscriptionBeanList = new ArrayList<>(mChoiceDelete.size());
                    for (Novel novel : mChoiceDelete) {
                        SubscriptionBean subscriptionBean = new SubscriptionBean(novel.getId(), 2, 2);
                        subscriptionBeanList.add(subscriptionBean);
                    }
                    SdkRute.subscriptionDataChangeListener.onSuccess(new SubscriptionData(subscriptionBeanList));
                }
                if (canInvokingAct) {
                    // Reloads the list from the server instead of removing rows locally;
                    // queryCollect shows the progress dialog again for its own request.
                    queryCollect(uid);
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

    @Override
    public void requestUid(ClientAuthorizeUtils clientAuthorizeUtils) {
        // Both the missing-permission and the failed outcomes map to refreshUid(false, null); only
        // onSuccess carries a uid.
        clientAuthorizeUtils.fetchUidAndAuthorize(new ClientAuthorizeListener() {
            @Override
            public void onPermissionMissing() {
                if (canInvokingAct) {
                    mView.refreshUid(false, null);
                }
            }

            @Override
            public void onFailed(String message) {
                if (canInvokingAct) {
                    mView.refreshUid(false, null);
                }

            }

            @Override
            public void onSuccess(String uid) {
                if (canInvokingAct) {
                    mView.refreshUid(true, uid);
                }

            }
        });
    }
}

/*
 * Sends the novel id and the uid to the chapter endpoint with a loading dialog shown, and passes
 * the chapter list, any error and the closing of the dialog back to the view.
 */
package com.lzx.sdk.reader_business.ui.cataloglistact;

import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.NovelCatalogRes;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a novel's chapters for the catalogue; with a uid the chapters the user bought are marked.
 */
public class CatalogListActPresenter extends BasePresenterImpl<CatalogListActContract.View> implements CatalogListActContract.Presenter {

    @Override
    public void requestNovelInfo(String novelId, String uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", novelId);
        params.put("uid", uid);
        mView.showHttpDialog();
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_queryNovelChapter, new RequestFormatV2().formatGet(params), new ZXHttpResponseV2<NovelCatalogRes>() {
            @Override
            public void onSuccess(NovelCatalogRes res) {
                // Each callback acts only while canInvokingAct is true; a response without data or
                // without a chapter list leaves the view untouched, with no call at all.
                if (canInvokingAct && res.getData() != null && res.getData().getNovelChapterList() != null) {
                    mView.refreshView(res.getData().getNovelChapterList());
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (canInvokingAct) {
                    mView.handlerHttpError(errorCode, message);
                }
            }

            @Override
            public void onFinish() {
                if (canInvokingAct) {
                    // The dialog opened before the request is closed here in onFinish, not in the
                    // success or failure branches.
                    mView.cancelHttpDialog();
                }
            }
        });
    }
}

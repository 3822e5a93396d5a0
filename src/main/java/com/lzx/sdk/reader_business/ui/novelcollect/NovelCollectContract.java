/*
 * Lists the calls between the collection page and its presenter: the presenter is asked for the
 * uid, for the collection of a uid and for deleting listed novels; the view receives a uid with a
 * success flag and a novel list.
 */
package com.lzx.sdk.reader_business.ui.novelcollect;

import com.lzx.sdk.reader_business.ui.mvp.BaseView;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import java.util.List;
import com.lzx.sdk.reader_business.entity.Novel;

public interface NovelCollectContract {
    interface Presenter {
        void queryCollect(String uid);

        void deleteCollect(String uid, List<Novel> mChoiceDelete);

        void requestUid(ClientAuthorizeUtils clientAuthorizeUtils);
    }

    interface View extends BaseView {
        void refreshUid(boolean success, String uid);

        void refreshView(List<Novel> novels);
    }
}

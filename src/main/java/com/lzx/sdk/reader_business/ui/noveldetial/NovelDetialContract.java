/*
 * Lists the calls between the novel detail page and its presenter. Requests go one way, keyed by
 * uid and novel, class or chapter id. Results come back as a uid with a success flag, collect and
 * delete outcomes, recommended novels, the novel itself, an ad config, first-chapter text, or an
 * error code with its message.
 */
package com.lzx.sdk.reader_business.ui.noveldetial;

import com.lzx.sdk.reader_business.ui.mvp.BaseView;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import java.util.List;
import com.lzx.sdk.reader_business.entity.Novel;

public interface NovelDetialContract {
    interface Presenter {
        void requestNovelInfo(String uid, String id);

        void requestRecommend(int classifyId, String novelId);

        void changeRecommend(String novelId);

        void loadADConfig();

        void requestCollect(String uid, String nid);

        void deleteCollect(String uid, String ids);

        void requestUid(ClientAuthorizeUtils clientAuthorizeUtils);

        void queryChapterDetail(String chapterId, String uid);
    }

    interface View extends BaseView {
        void refreshUid(boolean success, String uid);

        void refreshDelete(boolean falg);

        void refreshCollect(boolean falg);

        void refreshRecommend(List<Novel> listData);

        void refreshView(Novel novelDetailBean);

        void showAd(AdServerConfig adConfigBean);

        void showFirstChapter(String content);

        void onFaild(String errorCode, String errorMsg);
    }
}

/*
 * Keeps the local shelf in step with the server's and feeds the view. When the user has
 * permission, queryBookShelf pulls the server's list, merges it into the local store with syncWith
 * and uploads what the server lacks. Every path then ends in queryLocalBookShelf, which reads the
 * shelf back; without permission, or on a failed pull, only that local read runs. Calls to the
 * view are made only while canInvokingAct holds.
 */
package com.lzx.sdk.reader_business.ui.fragment.bookshelf;

import com.db.reader_main.gen.NovelDao;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdSpacePosition;
import com.lzx.sdk.reader_business.advert.skill.AdConfigCallBack;
import com.lzx.sdk.reader_business.advert.skill.AdConfigRequester;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.BookBannerRes;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.ui.mvp.BasePresenterImpl;
import com.lzx.sdk.reader_business.utils.SharedPreUtils;
import com.lzx.sdk.reader_business.utils.SyncBookshelfUtils;
import com.lzx.sdk.reader_business.utils.dbUtils.GreenDaoHelpter;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The bookshelf: novels kept in the local store, most recently read first. For a signed-in user
 * the shelf is synced with the server's each time it is queried: novels only on the server are
 * added to the local shelf, novels only on the local shelf are uploaded (recommendations aside, as
 * they were never the user's choice). Deleting takes novels off both.
 */
public class BookshelfPresenter extends BasePresenterImpl<BookshelfContract.View> implements BookshelfContract.Presenter {

    /**
     * Fetched from the shared DAO session on each call rather than held in a field.
     */
    private NovelDao novelDao() {
        return GreenDaoHelpter.getInstance().getDaoSession().getNovelDao();
    }

    @Override
    public void queryBookShelf() {
        if (!ClientAuthorizeUtils.getINSTANCE().checkUserOperatorPermission()) {
            queryLocalBookShelf();
            return;
        }
        SyncBookshelfUtils.pullBooks(new SyncBookshelfUtils.PullListener() {
            @Override
            public void onPulled(List<Novel> novels) {
                // A null pull is merged as an empty list: nothing is added locally, and every user
                // book on the local shelf is uploaded.
                syncWith(novels == null ? new ArrayList<Novel>() : novels);
                queryLocalBookShelf();
            }

            @Override
            public void onFailed() {
                queryLocalBookShelf();
            }
        });
    }

    private void syncWith(List<Novel> remote) {
        NovelDao dao = novelDao();
        // Ids seen on the server, used below to find local books the server lacks.
        Set<Long> remoteIds = new HashSet<>();
        for (Novel novel : remote) {
            remoteIds.add(novel.getId());
            Novel local = dao.load(novel.getId());
            if (local == null) {
                // A book new to this device joins the shelf with the current time as its read
                // time, so it sorts at the top of the shelf.
                novel.setInBookshelf(true);
                novel.setReadTime(System.currentTimeMillis());
                dao.insert(novel);
            } else if (!local.getInBookshelf() || local.getIsRecommend()) {
                local.setInBookshelf(true);
                local.setIsRecommend(false);
                dao.update(local);
            }
        }
        List<Long> upload = new ArrayList<>();
        // Runs after the inserts, but their ids are all in remoteIds, so only books found on the
        // local shelf alone are collected. Example: server {1, 2} and local shelf {2, 3, 4}, with
        // 4 a recommendation, give an upload of [3].
        for (Novel novel : shelf()) {
            if (!novel.getIsRecommend() && !remoteIds.contains(novel.getId())) {
                upload.add(novel.getId());
            }
        }
        // Called even when the list is empty.
        SyncBookshelfUtils.saveBooks(upload);
    }

    private List<Novel> shelf() {
        // Only rows flagged as on the shelf, most recent read time first; rows taken off the shelf
        // stay in the store but are not listed.
        return novelDao().queryBuilder().where(NovelDao.Properties.InBookshelf.eq(true))
                .orderDesc(NovelDao.Properties.ReadTime).list();
    }

    @Override
    public void queryLocalBookShelf() {
        if (canInvokingAct) {
            mView.refreshView(new ArrayList<>(shelf()));
        }
    }

    @Override
    public void deleteBooks(List<Novel> novels) {
        List<Long> userBooks = new ArrayList<>();
        for (Novel novel : novels) {
            // Each row is removed from the local store by id, whether it is a recommendation or
            // not.
            novelDao().deleteByKey(novel.getId());
            if (novel.getIsRecommend()) {
                // Deleting a recommendation is recorded in shared preferences with its time,
                // rather than being sent to the server.
                SharedPreUtils.getInstance().putBoolean("lzx.utils_key_has_del_recommend_book", true);
                SharedPreUtils.getInstance().putLong("lzx.utils_key_del_recommend_book_time", System.currentTimeMillis());
            } else {
                userBooks.add(novel.getId());
            }
        }
        // Only user books go to the server's delete, in one call; the list may be empty.
        SyncBookshelfUtils.deleteBooks(userBooks);
        if (canInvokingAct) {
            mView.onDeleteComplete();
        }
    }

    @Override
    public void reqBanner() {
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_query_bookshelf_banner, new RequestFormatV2().formatGet(null), new ZXHttpResponseV2<BookBannerRes>() {
            @Override
            public void onSuccess(BookBannerRes res) {
                // A null or empty banner list is ignored, and the view is not called.
                if (canInvokingAct && res.getData() != null && res.getData().size() > 0) {
                    mView.showBanner(res.getData());
                }
            }
        });
    }

    @Override
    public void reqRecommendBook() {
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_query_bookshelf_recommend, new RequestFormatV2().formatGet(null), new ZXHttpResponseV2<BookBannerRes>() {
            @Override
            public void onSuccess(BookBannerRes res) {
                // Unlike the banner, an empty recommendation list is still passed on; only null is
                // dropped.
                if (canInvokingAct && res.getData() != null) {
                    mView.refreshRecommend(res.getData());
                }
            }
        });
    }

    @Override
    public void loadADConfig() {
        // Asks for the bookshelf banner ad slot; only the open-ad callback reaches the view.
        AdConfigRequester.obtainRequester().requestAdConfig(AdSpacePosition.BANNER_BOOKSHELF, new AdConfigCallBack() {
            @Override
            public void onOpenAd(AdServerConfig config) {
                if (canInvokingAct) {
                    mView.showAd(config);
                }
            }
        });
    }
}

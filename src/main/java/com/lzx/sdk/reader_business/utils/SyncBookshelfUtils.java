/*
 * Every call first obtains the user id from ClientAuthorizeUtils and only then talks to the
 * server, so nothing is sent until authorization answers. saveBooks and deleteBooks share send,
 * which posts the ids as one comma-separated field to the given address and only logs a failure.
 * pullBooks queries the shelf by uid and passes the result, or any failure, to its listener.
 */
package com.lzx.sdk.reader_business.utils;

import android.text.TextUtils;

import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.NovelRankRes;
import com.lzx.sdk.reader_business.http.response_entity.StringRes;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeListener;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's bookshelf on the server: novels put on the shelf are uploaded, novels taken
 * off are deleted there too, and the server's shelf can be pulled. A guest has no shelf on the
 * server, so for a guest nothing is sent.
 */
public class SyncBookshelfUtils {

    /**
     * The listener gets either the novels or a bare failure signal, with nothing to say which step
     * failed.
     */
    public interface PullListener {
        void onPulled(List<Novel> novels);

        void onFailed();
    }

    public static void saveBooks(List<Long> novelIds) {
        send(ZXApi.v2_post_bookshelf_save, novelIds);
    }

    public static void deleteBooks(List<Long> novelIds) {
        send(ZXApi.v2_post_bookshelf_delete, novelIds);
    }

    /**
     * The novels on the signed-in user's shelf on the server.
     */
    public static void pullBooks(final PullListener listener) {
        // The query needs the uid, so it is sent only from the authorization's success callback.
        ClientAuthorizeUtils.getINSTANCE().fetchUidAndAuthorize(new ClientAuthorizeListener() {
            @Override
            public void onSuccess(String uid) {
                TbHttpUtils.getHttpApi().get(ZXApi.v2_get_bookshelf_query, new RequestFormatV2().formatGet("uid", uid), new ZXHttpResponseV2<NovelRankRes>() {
                    @Override
                    public void onSuccess(NovelRankRes res) {
                        listener.onPulled(res.getData());
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        listener.onFailed();
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                // A failed authorization and a missing permission both end in onFailed, as a
                // failed query does.
                listener.onFailed();
            }

            @Override
            public void onPermissionMissing() {
                listener.onFailed();
            }
        });
    }

    private static void send(final String url, final List<Long> novelIds) {
        // A null or empty list returns before authorizing, so no request is made.
        if (novelIds == null || novelIds.isEmpty()) {
            return;
        }
        ClientAuthorizeUtils.getINSTANCE().fetchUidAndAuthorize(new ClientAuthorizeListener() {
            @Override
            public void onSuccess(String uid) {
                Map<String, Object> params = new HashMap<>();
                params.put("uid", uid);
                // The ids are joined with commas: [12, 345] is sent as "12,345".
                params.put("novelIds", TextUtils.join(",", novelIds));
                TbHttpUtils.getHttpApi().postFormData(url, new RequestFormatV2().formatPost(params), new ZXHttpResponseV2<StringRes>() {
                    // The reply is not checked further, and the caller of saveBooks or deleteBooks
                    // has no way to learn the outcome.
                    @Override
                    public void onSuccess(StringRes res) {
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        LzxLog.iSimple("SyncBookshelfUtils %s failed: %s %s", url, errorCode, message);
                    }
                });
            }

            // Authorization failures are dropped silently, so after one the local shelf and the
            // server's shelf can differ.
            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onPermissionMissing() {
            }
        });
    }
}

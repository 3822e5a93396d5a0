package com.lzx.reception;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.zxreaderview.channel.LZXReadChannelView;

/**
 * The reader's entrance for a host app. Each call hands on to SdkRute or ClientCenter, which check
 * the host's key: with a wrong key the pages come back empty and the data calls fail.
 */
public class LZXReadSDKRute {
    public static final Integer RUTE_BOOKSHELF = 1;

    public static final Integer RUTE_BOOKSHELF_ACT = 2;

    public static final Integer RUTE_BOOKSHOP = 3;

    public static final Integer RUTE_BOOKSTORES_ALL_FRAGMENT = 4;

    public static final Integer RUTE_BOOKSTORES_FRAGMENT = 5;

    public static final Integer RUTE_BOOKSTORES_VIEW = 6;

    public static final Integer RUTE_MAIN_ACTIVITY = 7;

    public static final Integer RUTE_MAIN_FRAGMENT_BOTTOM = 8;

    public static final Integer RUTE_NOVEL_DETAIL = 9;

    public static final Integer RUTE_NOVEL_DETIAL_FRAGMENT = 10;

    public static final Integer RUTE_PROTOCOL = 11;

    public static final Integer RUTE_SPECIFIC_FRAGMENT = 12;

    /**
     * Must run first, from the host's Application, with the key and channel the reader was issued.
     */
    public static void init(Application application, String appKey, String channel, boolean debug) {
        SdkRute.init(application, appKey, channel, debug);
    }

    /**
     * The page that params names: a fragment, or null when an activity was started instead.
     */
    public static Fragment rute(Context context, ReceptionParams params) {
        return SdkRute.rute(context, params);
    }

    public static LZXReadChannelView ruteWithView(Context context, ReceptionParams params) {
        return SdkRute.ruteWithView(context, params);
    }

    /**
     * The reader's main page with its bottom tabs, entered from the given source.
     */
    public static Fragment createReadMainFragmentBottom(SourceType sourceType) {
        ReceptionParams params = new ReceptionParams();
        params.setReceptionType(RUTE_MAIN_FRAGMENT_BOTTOM);
        params.setSourceType(sourceType.getValue());
        return SdkRute.rute(SdkRute.getHostAppContext(), params);
    }

    /**
     * Tells the reader who the host's user is; an empty signature makes the user a guest again.
     */
    public static void updateClientUserInfo(String clientSignature) {
        ClientCenter.updateClientUserInfo(clientSignature);
    }

    public static void getbookShelfData(BookshelfDataLoadListener listener) {
        SdkRute.getbookShelfData(listener);
    }

    public static void querySearchNovelData(SearchNovelDataLoadListener listener) {
        SdkRute.querySearchNovelData(listener);
    }

    public static void delSearchNovelData(String[] ids, SearchNovelDataLoadListener listener) {
        SdkRute.DelSearchNovelData(ids, listener);
    }

    public static void setSubscriptionDataChangeListener(SubscriptionDataChangeListener listener) {
        SdkRute.setSubscriptionDataChangeListener(listener);
    }

    /**
     * Sends the novels the user follows to the listener set above.
     */
    public static void getSubscriptionData() {
        SdkRute.getSubscriptionData();
    }
}

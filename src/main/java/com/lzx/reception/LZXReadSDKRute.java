package com.lzx.reception;

import android.support.v4.app.Fragment;

// UNWRITTEN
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

    public static Fragment createReadMainFragmentBottom(SourceType arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void updateClientUserInfo(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

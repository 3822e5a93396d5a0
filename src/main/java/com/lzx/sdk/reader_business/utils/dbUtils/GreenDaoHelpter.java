package com.lzx.sdk.reader_business.utils.dbUtils;

import com.db.reader_main.gen.DaoSession;

// UNWRITTEN
public class GreenDaoHelpter {

    public static GreenDaoHelpter getInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static DaoSession getDaoSession() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

/*
 * getDaoSession opens the database on the first call and returns the same session after that, so
 * all DAOs share one connection.
 */
package com.lzx.sdk.reader_business.utils.dbUtils;

import com.db.reader_main.gen.DaoMaster;
import com.db.reader_main.gen.DaoSession;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;

/**
 * Opens the reader's database "lzx_reader.db" in the host app on first use and keeps one session.
 */
public class GreenDaoHelpter {
    public static final String DB_NAME = "lzx_reader.db";
    private static final GreenDaoHelpter INSTANCE = new GreenDaoHelpter();
    private DaoSession daoSession;

    public static GreenDaoHelpter getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized keeps two threads from opening the database twice on first use. greenDAO's
     * DevOpenHelper drops and recreates every table when the schema version rises.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(SdkRute.getHostAppContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}

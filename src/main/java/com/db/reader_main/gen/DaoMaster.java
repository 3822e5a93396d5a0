/*
 * Declares the whole reader database schema. It creates or drops the eight entity tables in one
 * pass and registers each DAO class into a shared config map. It then hands out DaoSession objects
 * built from that map. newSession depends on the constructor having filled daoConfigMap. The
 * nested helpers tie table creation and upgrades to SCHEMA_VERSION.
 */
package com.db.reader_main.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The reader's database schema: creates and drops every table and opens sessions on it, as
 * greenDAO generates it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to every OpenHelper. When a database file was created with a lower version, the
     * helper's onUpgrade runs, which in DevOpenHelper rebuilds every table.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        NovelDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        SearchNovelBeanDao.createTable(db, ifNotExists);
        NovelHistoryBeanDao.createTable(db, ifNotExists);
        BookRecordBeanDao.createTable(db, ifNotExists);
        FloatScreenConfigDbDao.createTable(db, ifNotExists);
        ReadBookMarkBeanDao.createTable(db, ifNotExists);
        RegionBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        NovelDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        SearchNovelBeanDao.dropTable(db, ifExists);
        NovelHistoryBeanDao.dropTable(db, ifExists);
        BookRecordBeanDao.dropTable(db, ifExists);
        FloatScreenConfigDbDao.dropTable(db, ifExists);
        ReadBookMarkBeanDao.dropTable(db, ifExists);
        RegionBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass builds a DaoConfig from the DAO's table name and Properties and stores
     * it in daoConfigMap. A DAO left out here would make DaoSession's config lookup fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NovelDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(SearchNovelBeanDao.class);
        registerDaoClass(NovelHistoryBeanDao.class);
        registerDaoClass(BookRecordBeanDao.class);
        registerDaoClass(FloatScreenConfigDbDao.class);
        registerDaoClass(ReadBookMarkBeanDao.class);
        registerDaoClass(RegionBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps one cached object per key for the session's life, so loading the
        // same row twice yields the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // With ifNotExists false, each CREATE fails if its table already exists; this runs
            // only on a fresh database file.
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables and creates them again when the schema version changes.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Both version numbers are ignored. Any upgrade, e.g. 1 to 2, drops every table with
            // IF EXISTS and creates them again, so all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}

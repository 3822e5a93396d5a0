/*
 * Holds one DAO instance per entity type for a single session opened by DaoMaster.newSession. The
 * constructor clones each DAO's shared config, gives the clone the requested identity scope, and
 * builds the DAO around it. It then registers the DAO under its entity class, so the base
 * session's generic entity methods can route a bean to its DAO. The getters return those same
 * instances for typed access for the session's whole life.
 */
package com.db.reader_main.gen;

import com.lzx.sdk.reader_business.entity.BookRecordBean;
import com.lzx.sdk.reader_business.entity.FloatScreenConfigDb;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.NovelHistoryBean;
import com.lzx.sdk.reader_business.entity.RegionBean;
import com.lzx.sdk.reader_business.entity.SearchHistory;
import com.lzx.sdk.reader_business.entity.SearchNovelBean;
import com.lzx.sdk.reader_business.entity.read_entity.ReadBookMarkBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one open database, each registered for its entity class.
 */
public class DaoSession extends AbstractDaoSession {
    private final NovelDao novelDao;
    private final SearchHistoryDao searchHistoryDao;
    private final SearchNovelBeanDao searchNovelBeanDao;
    private final NovelHistoryBeanDao novelHistoryBeanDao;
    private final BookRecordBeanDao bookRecordBeanDao;
    private final FloatScreenConfigDbDao floatScreenConfigDbDao;
    private final ReadBookMarkBeanDao readBookMarkBeanDao;
    private final RegionBeanDao regionBeanDao;

    /**
     * Order matters here. Each DAO must exist before registerDao stores it, and daoConfigMap must
     * already hold a config for all eight DAO classes, which DaoMaster's constructor provides.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        novelDao = new NovelDao(config(daoConfigMap, NovelDao.class, type), this);
        searchHistoryDao = new SearchHistoryDao(config(daoConfigMap, SearchHistoryDao.class, type), this);
        searchNovelBeanDao = new SearchNovelBeanDao(config(daoConfigMap, SearchNovelBeanDao.class, type), this);
        novelHistoryBeanDao = new NovelHistoryBeanDao(config(daoConfigMap, NovelHistoryBeanDao.class, type), this);
        bookRecordBeanDao = new BookRecordBeanDao(config(daoConfigMap, BookRecordBeanDao.class, type), this);
        floatScreenConfigDbDao = new FloatScreenConfigDbDao(config(daoConfigMap, FloatScreenConfigDbDao.class, type), this);
        readBookMarkBeanDao = new ReadBookMarkBeanDao(config(daoConfigMap, ReadBookMarkBeanDao.class, type), this);
        regionBeanDao = new RegionBeanDao(config(daoConfigMap, RegionBeanDao.class, type), this);
        registerDao(Novel.class, novelDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(SearchNovelBean.class, searchNovelBeanDao);
        registerDao(NovelHistoryBean.class, novelHistoryBeanDao);
        registerDao(BookRecordBean.class, bookRecordBeanDao);
        registerDao(FloatScreenConfigDb.class, floatScreenConfigDbDao);
        registerDao(ReadBookMarkBean.class, readBookMarkBeanDao);
        registerDao(RegionBean.class, regionBeanDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master's configs untouched, so each session gets its own identity
        // scope and cache rather than sharing one. For a DAO class the master did not register,
        // map.get returns null and the clone call throws.
        DaoConfig config = map.get(daoClass).clone();
        // IdentityScopeType.None creates no cache. Session creates one keyed by the DAO's key
        // type, e.g. String for BookRecordBeanDao and Long for NovelDao.
        config.initIdentityScope(type);
        return config;
    }

    /**
     * Returns the instance built in the constructor; no new DAO is made per call.
     */
    public NovelDao getNovelDao() {
        return novelDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public SearchNovelBeanDao getSearchNovelBeanDao() {
        return searchNovelBeanDao;
    }

    public NovelHistoryBeanDao getNovelHistoryBeanDao() {
        return novelHistoryBeanDao;
    }

    public BookRecordBeanDao getBookRecordBeanDao() {
        return bookRecordBeanDao;
    }

    public FloatScreenConfigDbDao getFloatScreenConfigDbDao() {
        return floatScreenConfigDbDao;
    }

    public ReadBookMarkBeanDao getReadBookMarkBeanDao() {
        return readBookMarkBeanDao;
    }

    public RegionBeanDao getRegionBeanDao() {
        return regionBeanDao;
    }
}

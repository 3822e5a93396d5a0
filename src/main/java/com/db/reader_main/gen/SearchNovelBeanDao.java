package com.db.reader_main.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lzx.sdk.reader_business.entity.SearchNovelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// UNWRITTEN
public class SearchNovelBeanDao extends AbstractDao<SearchNovelBean, Long> {

    public static class Properties {
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property CTime = new Property(1, long.class, "cTime", false, "C_TIME");
    }

    public SearchNovelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public SearchNovelBean readEntity(Cursor cursor, int offset) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void readEntity(Cursor cursor, SearchNovelBean entity, int offset) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SearchNovelBean entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchNovelBean entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected Long updateKeyAfterInsert(SearchNovelBean entity, long rowId) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public Long getKey(SearchNovelBean entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public boolean hasKey(SearchNovelBean entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected boolean isEntityUpdateable() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

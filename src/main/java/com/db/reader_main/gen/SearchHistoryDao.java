package com.db.reader_main.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lzx.sdk.reader_business.entity.SearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// UNWRITTEN
public class SearchHistoryDao extends AbstractDao<SearchHistory, Long> {

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public Long getKey(SearchHistory entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public boolean hasKey(SearchHistory entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected boolean isEntityUpdateable() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

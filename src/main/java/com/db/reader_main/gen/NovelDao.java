package com.db.reader_main.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lzx.sdk.reader_business.entity.Novel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// UNWRITTEN
public class NovelDao extends AbstractDao<Novel, Long> {

    public static class Properties {
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property InBookshelf = new Property(1, boolean.class, "inBookshelf", false, "IN_BOOKSHELF");
    }

    public NovelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public Novel readEntity(Cursor cursor, int offset) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void readEntity(Cursor cursor, Novel entity, int offset) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Novel entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Novel entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected Long updateKeyAfterInsert(Novel entity, long rowId) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public Long getKey(Novel entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public boolean hasKey(Novel entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected boolean isEntityUpdateable() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

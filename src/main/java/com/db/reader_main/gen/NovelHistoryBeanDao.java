package com.db.reader_main.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lzx.sdk.reader_business.entity.NovelHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// UNWRITTEN
public class NovelHistoryBeanDao extends AbstractDao<NovelHistoryBean, Long> {

    public static class Properties {
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
    }

    public NovelHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public NovelHistoryBean readEntity(Cursor cursor, int offset) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public void readEntity(Cursor cursor, NovelHistoryBean entity, int offset) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, NovelHistoryBean entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NovelHistoryBean entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected Long updateKeyAfterInsert(NovelHistoryBean entity, long rowId) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public Long getKey(NovelHistoryBean entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    public boolean hasKey(NovelHistoryBean entity) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    @Override
    protected boolean isEntityUpdateable() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

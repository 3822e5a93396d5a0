package com.db.reader_main.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lzx.sdk.reader_business.entity.RegionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of RegionBean, table "REGION_BEAN", as greenDAO generates it.
 */
public class RegionBeanDao extends AbstractDao<RegionBean, Long> {
    public static final String TABLENAME = "REGION_BEAN";

    public static class Properties {
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property Level = new Property(1, int.class, "level", false, "LEVEL");
        public static final Property ParentId = new Property(2, long.class, "parentId", false, "PARENT_ID");
        public static final Property Name = new Property(3, String.class, "name", false, "NAME");
    }

    public RegionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REGION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"LEVEL\" INTEGER NOT NULL," +
                "\"PARENT_ID\" INTEGER NOT NULL," +
                "\"NAME\" TEXT" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGION_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RegionBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLevel());
        stmt.bindLong(3, entity.getParentId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RegionBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public RegionBean readEntity(Cursor cursor, int offset) {
        RegionBean entity = new RegionBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RegionBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setLevel(cursor.getInt(offset + 1));
        entity.setParentId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(RegionBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RegionBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RegionBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

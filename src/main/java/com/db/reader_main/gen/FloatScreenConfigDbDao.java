/*
 * Stores FloatScreenConfigDb beans, a numeric id with a time value and a show count, as rows of
 * FLOAT_SCREEN_CONFIG_DB through greenDAO's AbstractDao. DaoMaster calls the static DDL methods.
 * AbstractDao calls bindValues to fill insert and update statements and readKey and readEntity to
 * map cursor rows back. It calls updateKeyAfterInsert to copy SQLite's rowid into the bean.
 */
package com.db.reader_main.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lzx.sdk.reader_business.entity.FloatScreenConfigDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of FloatScreenConfigDb, table "FLOAT_SCREEN_CONFIG_DB", as greenDAO generates it.
 */
public class FloatScreenConfigDbDao extends AbstractDao<FloatScreenConfigDb, Long> {
    public static final String TABLENAME = "FLOAT_SCREEN_CONFIG_DB";

    public static class Properties {
        /**
         * The id is a primitive long mapped to _id, so it is never null and the key column is NOT
         * NULL.
         */
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property Time = new Property(1, long.class, "time", false, "TIME");
        public static final Property ShowCount = new Property(2, int.class, "showCount", false, "SHOW_COUNT");
    }

    public FloatScreenConfigDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FLOAT_SCREEN_CONFIG_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"TIME\" INTEGER NOT NULL," +
                "\"SHOW_COUNT\" INTEGER NOT NULL" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLOAT_SCREEN_CONFIG_DB\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FloatScreenConfigDb entity) {
        // Clears values left from the previous row on this reused statement; all three parameters
        // are then bound again.
        stmt.clearBindings();
        // The id is bound on every insert, so the row takes the bean's current id rather than one
        // SQLite picks. A bean whose id is 0 is stored with _id 0.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getShowCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FloatScreenConfigDb entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is NOT NULL, so the key is read without a null check.
        return cursor.getLong(offset + 0);
    }

    @Override
    public FloatScreenConfigDb readEntity(Cursor cursor, int offset) {
        FloatScreenConfigDb entity = new FloatScreenConfigDb();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FloatScreenConfigDb entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setShowCount(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(FloatScreenConfigDb entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, which makes it SQLite's rowid alias. The rowId therefore
        // equals the stored _id, and writing it back keeps bean and row matched.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FloatScreenConfigDb entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FloatScreenConfigDb entity) {
        // Every call throws. With a primitive id the bean always carries some key, so no
        // key-present test is given.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

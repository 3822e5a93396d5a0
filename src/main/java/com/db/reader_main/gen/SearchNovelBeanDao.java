package com.db.reader_main.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lzx.sdk.reader_business.entity.SearchNovelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of SearchNovelBean, table "SEARCH_NOVEL_BEAN", as greenDAO generates it.
 */
public class SearchNovelBeanDao extends AbstractDao<SearchNovelBean, Long> {
    public static final String TABLENAME = "SEARCH_NOVEL_BEAN";

    public static class Properties {
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property Author = new Property(1, String.class, "author", false, "AUTHOR");
        public static final Property CoverUrl = new Property(2, String.class, "coverUrl", false, "COVER_URL");
        public static final Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public static final Property Title = new Property(4, String.class, "title", false, "TITLE");
        public static final Property CTime = new Property(5, long.class, "cTime", false, "C_TIME");
    }

    public SearchNovelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_NOVEL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"AUTHOR\" TEXT," +
                "\"COVER_URL\" TEXT," +
                "\"DESC\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"C_TIME\" INTEGER NOT NULL" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_NOVEL_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchNovelBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(2, author);
        }
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(3, coverUrl);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getcTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchNovelBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public SearchNovelBean readEntity(Cursor cursor, int offset) {
        SearchNovelBean entity = new SearchNovelBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchNovelBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setAuthor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setcTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchNovelBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchNovelBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SearchNovelBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

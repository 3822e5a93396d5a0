/*
 * Maps NovelHistoryBean to the 13-column NOVEL_HISTORY_BEAN table through greenDAO's AbstractDao.
 * The bean holds a book's title, cover, author and chapter data with a status and an update time.
 * DaoMaster runs the static DDL. AbstractDao uses bindValues when writing and readKey and
 * readEntity when loading. updateKeyAfterInsert and getKey keep the bean's numeric id equal to the
 * row's _id. Properties, createTable, bindValues and readEntity share one column order.
 */
package com.db.reader_main.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lzx.sdk.reader_business.entity.NovelHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of NovelHistoryBean, table "NOVEL_HISTORY_BEAN", as greenDAO generates it.
 */
public class NovelHistoryBeanDao extends AbstractDao<NovelHistoryBean, Long> {
    public static final String TABLENAME = "NOVEL_HISTORY_BEAN";

    /**
     * Ordinal n is bound at index n + 1 and read at offset + n, e.g. UpdateTime, ordinal 12, is
     * bound at 13 and read at offset + 12. A new field needs the same position in all four places.
     */
    public static class Properties {
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property Title = new Property(1, String.class, "title", false, "TITLE");
        public static final Property CoverUrl = new Property(2, String.class, "coverUrl", false, "COVER_URL");
        public static final Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public static final Property Copyright = new Property(4, String.class, "copyright", false, "COPYRIGHT");
        public static final Property ChapterCount = new Property(5, int.class, "chapterCount", false, "CHAPTER_COUNT");
        public static final Property Introduction = new Property(6, String.class, "introduction", false, "INTRODUCTION");
        public static final Property Utime = new Property(7, String.class, "utime", false, "UTIME");
        public static final Property NovelType = new Property(8, int.class, "novelType", false, "NOVEL_TYPE");
        public static final Property Status = new Property(9, int.class, "status", false, "STATUS");
        public static final Property IsFinish = new Property(10, int.class, "isFinish", false, "IS_FINISH");
        /**
         * NovelId is an int in this bean and is read back with getInt, whereas NovelDao keeps its
         * novelId as a long.
         */
        public static final Property NovelId = new Property(11, int.class, "novelId", false, "NOVEL_ID");
        public static final Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public NovelHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields give NOT NULL columns, and the six String fields give nullable TEXT
        // columns. With ifNotExists true, an existing table makes the call a no-op.
        db.execSQL("CREATE TABLE " + constraint + "\"NOVEL_HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"TITLE\" TEXT," +
                "\"COVER_URL\" TEXT," +
                "\"AUTHOR\" TEXT," +
                "\"COPYRIGHT\" TEXT," +
                "\"CHAPTER_COUNT\" INTEGER NOT NULL," +
                "\"INTRODUCTION\" TEXT," +
                "\"UTIME\" TEXT," +
                "\"NOVEL_TYPE\" INTEGER NOT NULL," +
                "\"STATUS\" INTEGER NOT NULL," +
                "\"IS_FINISH\" INTEGER NOT NULL," +
                "\"NOVEL_ID\" INTEGER NOT NULL," +
                "\"UPDATE_TIME\" INTEGER NOT NULL" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOVEL_HISTORY_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NovelHistoryBean entity) {
        // The statement is reused. Clearing it makes any String left unbound below store NULL
        // rather than the previous bean's text.
        stmt.clearBindings();
        // The id is always bound, so the row takes the bean's id instead of one SQLite picks.
        stmt.bindLong(1, entity.getId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(3, coverUrl);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
        String copyright = entity.getCopyright();
        if (copyright != null) {
            stmt.bindString(5, copyright);
        }
        stmt.bindLong(6, entity.getChapterCount());
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(7, introduction);
        }
        String utime = entity.getUtime();
        if (utime != null) {
            stmt.bindString(8, utime);
        }
        stmt.bindLong(9, entity.getNovelType());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getIsFinish());
        stmt.bindLong(12, entity.getNovelId());
        stmt.bindLong(13, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NovelHistoryBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is NOT NULL, so the key is read without a null check.
        return cursor.getLong(offset + 0);
    }

    @Override
    public NovelHistoryBean readEntity(Cursor cursor, int offset) {
        NovelHistoryBean entity = new NovelHistoryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is where this entity's columns start in the cursor. Each read uses offset plus the
     * property ordinal, e.g. UPDATE_TIME at offset + 12.
     */
    @Override
    public void readEntity(Cursor cursor, NovelHistoryBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        // isNull is checked for each nullable TEXT column, so a stored NULL reaches the bean as
        // null.
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCopyright(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterCount(cursor.getInt(offset + 5));
        entity.setIntroduction(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUtime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNovelType(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setIsFinish(cursor.getInt(offset + 10));
        entity.setNovelId(cursor.getInt(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(NovelHistoryBean entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so aliases SQLite's rowid. The insert's rowId is
        // therefore the stored id, written back to keep bean and row matched.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NovelHistoryBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NovelHistoryBean entity) {
        // Always throws. The id is primitive, so a bean never lacks a key and no key-present test
        // is given.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao update and refresh these rows by key.
        return true;
    }
}

package com.db.reader_main.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lzx.sdk.reader_business.entity.read_entity.ReadBookMarkBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of ReadBookMarkBean, table "READ_BOOK_MARK_BEAN", as greenDAO generates it.
 */
public class ReadBookMarkBeanDao extends AbstractDao<ReadBookMarkBean, Long> {
    public static final String TABLENAME = "READ_BOOK_MARK_BEAN";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property NovelId = new Property(1, String.class, "novelId", false, "NOVEL_ID");
        public static final Property Title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public static final Property EndTextIndex = new Property(4, int.class, "endTextIndex", false, "END_TEXT_INDEX");
        public static final Property Time = new Property(5, long.class, "time", false, "TIME");
        public static final Property ChapterPosition = new Property(6, int.class, "chapterPosition", false, "CHAPTER_POSITION");
        public static final Property FirstTextIndex = new Property(7, int.class, "firstTextIndex", false, "FIRST_TEXT_INDEX");
    }

    public ReadBookMarkBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_BOOK_MARK_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"NOVEL_ID\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"END_TEXT_INDEX\" INTEGER NOT NULL," +
                "\"TIME\" INTEGER NOT NULL," +
                "\"CHAPTER_POSITION\" INTEGER NOT NULL," +
                "\"FIRST_TEXT_INDEX\" INTEGER NOT NULL" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_BOOK_MARK_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadBookMarkBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String novelId = entity.getNovelId();
        if (novelId != null) {
            stmt.bindString(2, novelId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getEndTextIndex());
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getChapterPosition());
        stmt.bindLong(8, entity.getFirstTextIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadBookMarkBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReadBookMarkBean readEntity(Cursor cursor, int offset) {
        ReadBookMarkBean entity = new ReadBookMarkBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadBookMarkBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNovelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTextIndex(cursor.getInt(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setChapterPosition(cursor.getInt(offset + 6));
        entity.setFirstTextIndex(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReadBookMarkBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadBookMarkBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ReadBookMarkBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

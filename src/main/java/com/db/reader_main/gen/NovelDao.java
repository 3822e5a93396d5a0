/*
 * Maps the Novel bean to the 35-column NOVEL table through greenDAO's AbstractDao. The bean holds
 * bookshelf and reading state plus catalogue text such as title, author and chapter names.
 * Properties fixes each field's position and createTable declares matching columns. bindValues
 * writes a bean in that same order and readEntity reads it back from a cursor, so all three must
 * stay aligned column for column. The numeric _id is the key: updateKeyAfterInsert copies SQLite's
 * new rowid into the bean, and getKey reads it back for the identity scope.
 */
package com.db.reader_main.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lzx.sdk.reader_business.entity.Novel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of Novel, table "NOVEL", as greenDAO generates it.
 */
public class NovelDao extends AbstractDao<Novel, Long> {
    public static final String TABLENAME = "NOVEL";

    /**
     * Ordinals run 0 to 34 without gaps and match createTable's column order. A property's bind
     * index is ordinal + 1 and its cursor index is offset + ordinal, e.g. TheFirstChapterId,
     * ordinal 34, is bound at 35 and read at offset + 34. A new field needs a new ordinal, column,
     * bind and read at one position. Existing databases keep the old table unless it is dropped
     * and created again, as DevOpenHelper's onUpgrade does on a version change.
     */
    public static class Properties {
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * SQLite has no boolean type, so IsRecommend, InBookshelf and AutoPurchase are INTEGER
         * columns holding 1 for true and 0 for false.
         */
        public static final Property IsRecommend = new Property(1, boolean.class, "isRecommend", false, "IS_RECOMMEND");
        public static final Property InBookshelf = new Property(2, boolean.class, "inBookshelf", false, "IN_BOOKSHELF");
        public static final Property Status = new Property(3, int.class, "status", false, "STATUS");
        public static final Property ReadProgress = new Property(4, int.class, "readProgress", false, "READ_PROGRESS");
        /**
         * A long stored in INTEGER and read back with getLong, so values beyond int range keep
         * their full width.
         */
        public static final Property ReadTime = new Property(5, long.class, "readTime", false, "READ_TIME");
        public static final Property NovelId = new Property(6, long.class, "novelId", false, "NOVEL_ID");
        public static final Property CoverUrl = new Property(7, String.class, "coverUrl", false, "COVER_URL");
        public static final Property Title = new Property(8, String.class, "title", false, "TITLE");
        public static final Property Author = new Property(9, String.class, "author", false, "AUTHOR");
        public static final Property ChapterCount = new Property(10, int.class, "chapterCount", false, "CHAPTER_COUNT");
        public static final Property Desc = new Property(11, String.class, "desc", false, "DESC");
        public static final Property Type = new Property(12, int.class, "type", false, "TYPE");
        public static final Property ClassifyName = new Property(13, String.class, "classifyName", false, "CLASSIFY_NAME");
        public static final Property TotalPrice = new Property(14, int.class, "totalPrice", false, "TOTAL_PRICE");
        public static final Property Copyright = new Property(15, String.class, "copyright", false, "COPYRIGHT");
        public static final Property Introduction = new Property(16, String.class, "introduction", false, "INTRODUCTION");
        public static final Property Utime = new Property(17, String.class, "utime", false, "UTIME");
        public static final Property NovelType = new Property(18, int.class, "novelType", false, "NOVEL_TYPE");
        public static final Property IsFinish = new Property(19, int.class, "isFinish", false, "IS_FINISH");
        public static final Property PaymentType = new Property(20, int.class, "paymentType", false, "PAYMENT_TYPE");
        public static final Property AutoPurchase = new Property(21, boolean.class, "autoPurchase", false, "AUTO_PURCHASE");
        public static final Property IsFree = new Property(22, int.class, "isFree", false, "IS_FREE");
        public static final Property ThirdNovelClassifyId = new Property(23, int.class, "thirdNovelClassifyId", false, "THIRD_NOVEL_CLASSIFY_ID");
        /**
         * CollectStatus is the only boxed numeric field, so its column alone among the integers
         * allows NULL.
         */
        public static final Property CollectStatus = new Property(24, Integer.class, "collectStatus", false, "COLLECT_STATUS");
        public static final Property ThirdLevelClassify = new Property(25, String.class, "thirdLevelClassify", false, "THIRD_LEVEL_CLASSIFY");
        public static final Property TextCount = new Property(26, String.class, "textCount", false, "TEXT_COUNT");
        public static final Property EditorType = new Property(27, int.class, "editorType", false, "EDITOR_TYPE");
        public static final Property EditorComment = new Property(28, String.class, "editorComment", false, "EDITOR_COMMENT");
        public static final Property EditorImage = new Property(29, String.class, "editorImage", false, "EDITOR_IMAGE");
        public static final Property TheLatestChapterName = new Property(30, String.class, "theLatestChapterName", false, "THE_LATEST_CHAPTER_NAME");
        public static final Property Score = new Property(31, String.class, "score", false, "SCORE");
        public static final Property CopyrightNotice = new Property(32, String.class, "copyrightNotice", false, "COPYRIGHT_NOTICE");
        public static final Property TheFirstChapterName = new Property(33, String.class, "theFirstChapterName", false, "THE_FIRST_CHAPTER_NAME");
        public static final Property TheFirstChapterId = new Property(34, String.class, "theFirstChapterId", false, "THE_FIRST_CHAPTER_ID");
    }

    public NovelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Primitive fields (int, long, boolean) get NOT NULL columns, while String and Integer fields
     * get nullable ones, matching what bindValues may leave unbound. With ifNotExists false, the
     * call fails if NOVEL already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOVEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"IS_RECOMMEND\" INTEGER NOT NULL," +
                "\"IN_BOOKSHELF\" INTEGER NOT NULL," +
                "\"STATUS\" INTEGER NOT NULL," +
                "\"READ_PROGRESS\" INTEGER NOT NULL," +
                "\"READ_TIME\" INTEGER NOT NULL," +
                "\"NOVEL_ID\" INTEGER NOT NULL," +
                "\"COVER_URL\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"AUTHOR\" TEXT," +
                "\"CHAPTER_COUNT\" INTEGER NOT NULL," +
                "\"DESC\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"CLASSIFY_NAME\" TEXT," +
                "\"TOTAL_PRICE\" INTEGER NOT NULL," +
                "\"COPYRIGHT\" TEXT," +
                "\"INTRODUCTION\" TEXT," +
                "\"UTIME\" TEXT," +
                "\"NOVEL_TYPE\" INTEGER NOT NULL," +
                "\"IS_FINISH\" INTEGER NOT NULL," +
                "\"PAYMENT_TYPE\" INTEGER NOT NULL," +
                "\"AUTO_PURCHASE\" INTEGER NOT NULL," +
                "\"IS_FREE\" INTEGER NOT NULL," +
                "\"THIRD_NOVEL_CLASSIFY_ID\" INTEGER NOT NULL," +
                "\"COLLECT_STATUS\" INTEGER," +
                "\"THIRD_LEVEL_CLASSIFY\" TEXT," +
                "\"TEXT_COUNT\" TEXT," +
                "\"EDITOR_TYPE\" INTEGER NOT NULL," +
                "\"EDITOR_COMMENT\" TEXT," +
                "\"EDITOR_IMAGE\" TEXT," +
                "\"THE_LATEST_CHAPTER_NAME\" TEXT," +
                "\"SCORE\" TEXT," +
                "\"COPYRIGHT_NOTICE\" TEXT," +
                "\"THE_FIRST_CHAPTER_NAME\" TEXT," +
                "\"THE_FIRST_CHAPTER_ID\" TEXT" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOVEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Novel entity) {
        // The statement is reused across rows, and every nullable column below is bound only when
        // non-null. Clearing first makes a skipped parameter NULL rather than the previous bean's
        // value.
        stmt.clearBindings();
        // The id is always bound, so an insert stores the bean's current id rather than letting
        // SQLite choose one.
        stmt.bindLong(1, entity.getId());
        // Each boolean is written as 1L or 0L, e.g. getInBookshelf() true writes 1 into
        // IN_BOOKSHELF, parameter 3.
        stmt.bindLong(2, entity.getIsRecommend() ? 1L : 0L);
        stmt.bindLong(3, entity.getInBookshelf() ? 1L : 0L);
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getReadProgress());
        stmt.bindLong(6, entity.getReadTime());
        stmt.bindLong(7, entity.getNovelId());
        // Every String column follows one pattern: read the getter once, and bind only if
        // non-null. Otherwise the cleared parameter stays, and the column stores NULL.
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(8, coverUrl);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(10, author);
        }
        stmt.bindLong(11, entity.getChapterCount());
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(12, desc);
        }
        stmt.bindLong(13, entity.getType());
        String classifyName = entity.getClassifyName();
        if (classifyName != null) {
            stmt.bindString(14, classifyName);
        }
        stmt.bindLong(15, entity.getTotalPrice());
        String copyright = entity.getCopyright();
        if (copyright != null) {
            stmt.bindString(16, copyright);
        }
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(17, introduction);
        }
        String utime = entity.getUtime();
        if (utime != null) {
            stmt.bindString(18, utime);
        }
        stmt.bindLong(19, entity.getNovelType());
        stmt.bindLong(20, entity.getIsFinish());
        stmt.bindLong(21, entity.getPaymentType());
        stmt.bindLong(22, entity.getAutoPurchase() ? 1L : 0L);
        stmt.bindLong(23, entity.getIsFree());
        stmt.bindLong(24, entity.getThirdNovelClassifyId());
        // The Integer is unboxed only inside the null check. A null collectStatus stores NULL in
        // COLLECT_STATUS, which readEntity turns back into null.
        Integer collectStatus = entity.getCollectStatus();
        if (collectStatus != null) {
            stmt.bindLong(25, collectStatus);
        }
        String thirdLevelClassify = entity.getThirdLevelClassify();
        if (thirdLevelClassify != null) {
            stmt.bindString(26, thirdLevelClassify);
        }
        String textCount = entity.getTextCount();
        if (textCount != null) {
            stmt.bindString(27, textCount);
        }
        stmt.bindLong(28, entity.getEditorType());
        String editorComment = entity.getEditorComment();
        if (editorComment != null) {
            stmt.bindString(29, editorComment);
        }
        String editorImage = entity.getEditorImage();
        if (editorImage != null) {
            stmt.bindString(30, editorImage);
        }
        String theLatestChapterName = entity.getTheLatestChapterName();
        if (theLatestChapterName != null) {
            stmt.bindString(31, theLatestChapterName);
        }
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(32, score);
        }
        String copyrightNotice = entity.getCopyrightNotice();
        if (copyrightNotice != null) {
            stmt.bindString(33, copyrightNotice);
        }
        String theFirstChapterName = entity.getTheFirstChapterName();
        if (theFirstChapterName != null) {
            stmt.bindString(34, theFirstChapterName);
        }
        String theFirstChapterId = entity.getTheFirstChapterId();
        if (theFirstChapterId != null) {
            stmt.bindString(35, theFirstChapterId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Novel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is NOT NULL, so the Long key comes straight from the first column at offset, with no
        // null check.
        return cursor.getLong(offset + 0);
    }

    /**
     * Builds an empty Novel and fills it through the three-argument readEntity, so both read paths
     * share one column mapping.
     */
    @Override
    public Novel readEntity(Cursor cursor, int offset) {
        Novel entity = new Novel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Novel entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        // Any nonzero value reads as true, so a stored 1 or 2 both give true; only 0 gives false.
        entity.setIsRecommend(cursor.getShort(offset + 1) != 0);
        entity.setInBookshelf(cursor.getShort(offset + 2) != 0);
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setReadProgress(cursor.getInt(offset + 4));
        entity.setReadTime(cursor.getLong(offset + 5));
        entity.setNovelId(cursor.getLong(offset + 6));
        // Each nullable text column is checked with isNull, so a stored NULL reaches the bean as
        // null.
        entity.setCoverUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChapterCount(cursor.getInt(offset + 10));
        entity.setDesc(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.getInt(offset + 12));
        entity.setClassifyName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTotalPrice(cursor.getInt(offset + 14));
        entity.setCopyright(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIntroduction(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUtime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setNovelType(cursor.getInt(offset + 18));
        entity.setIsFinish(cursor.getInt(offset + 19));
        entity.setPaymentType(cursor.getInt(offset + 20));
        entity.setAutoPurchase(cursor.getShort(offset + 21) != 0);
        entity.setIsFree(cursor.getInt(offset + 22));
        entity.setThirdNovelClassifyId(cursor.getInt(offset + 23));
        // The isNull test keeps a missing collect status as null, distinct from a stored 0.
        entity.setCollectStatus(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setThirdLevelClassify(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTextCount(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setEditorType(cursor.getInt(offset + 27));
        entity.setEditorComment(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setEditorImage(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setTheLatestChapterName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setScore(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCopyrightNotice(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setTheFirstChapterName(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setTheFirstChapterId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
    }

    @Override
    protected final Long updateKeyAfterInsert(Novel entity, long rowId) {
        // _id aliases SQLite's rowid, so the insert's rowId is the stored _id; setting it keeps
        // the bean's key equal to its row's.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Novel entity) {
        // Returns null only for a null bean. Any real bean has a key, 0 included, because id is
        // primitive.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Novel entity) {
        // Always throws. A primitive id is never absent, so no key-present test is given for this
        // entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao update and refresh existing NOVEL rows by key.
        return true;
    }
}

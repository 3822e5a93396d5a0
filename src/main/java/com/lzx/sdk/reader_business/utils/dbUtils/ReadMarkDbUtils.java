package com.lzx.sdk.reader_business.utils.dbUtils;

import com.db.reader_main.gen.ReadBookMarkBeanDao;

/**
 * The reader's bookmarks.
 */
public class ReadMarkDbUtils {
    private static final ReadMarkDbUtils INSTANCE = new ReadMarkDbUtils();

    public static ReadMarkDbUtils getsInstance() {
        return INSTANCE;
    }

    /**
     * Whether a bookmark of the novel lies on the page of chapter chapterNo that shows the text from
     * firstTextIndex up to, not including, endTextIndex.
     */
    public boolean isInMarks(String novelId, int chapterNo, int firstTextIndex, int endTextIndex) {
        return GreenDaoHelpter.getInstance().getDaoSession().getReadBookMarkBeanDao().queryBuilder()
                .where(ReadBookMarkBeanDao.Properties.NovelId.eq(novelId),
                        ReadBookMarkBeanDao.Properties.ChapterPosition.eq(chapterNo),
                        ReadBookMarkBeanDao.Properties.FirstTextIndex.ge(firstTextIndex),
                        ReadBookMarkBeanDao.Properties.FirstTextIndex.lt(endTextIndex))
                .count() > 0;
    }
}

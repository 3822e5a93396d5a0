package com.lzx.sdk.reader_business.utils.dbUtils;

import com.db.reader_main.gen.ReadBookMarkBeanDao;
import com.lzx.sdk.reader_business.entity.read_entity.ReadBookMarkBean;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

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
        return marksOnPage(novelId, chapterNo, firstTextIndex, endTextIndex).count() > 0;
    }

    /**
     * The novel's bookmarks, newest first.
     */
    public List<ReadBookMarkBean> loadMarks(String novelId) {
        return dao().queryBuilder().where(ReadBookMarkBeanDao.Properties.NovelId.eq(novelId))
                .orderDesc(ReadBookMarkBeanDao.Properties.Time).list();
    }

    public void addMark(ReadBookMarkBean mark) {
        dao().insert(mark);
    }

    /**
     * Deletes the bookmarks on that page, as isInMarks finds them; returns how many there were.
     */
    public int deleteMarks(String novelId, int chapterNo, int firstTextIndex, int endTextIndex) {
        List<ReadBookMarkBean> marks = marksOnPage(novelId, chapterNo, firstTextIndex, endTextIndex).list();
        dao().deleteInTx(marks);
        return marks.size();
    }

    private QueryBuilder<ReadBookMarkBean> marksOnPage(String novelId, int chapterNo, int firstTextIndex, int endTextIndex) {
        return dao().queryBuilder()
                .where(ReadBookMarkBeanDao.Properties.NovelId.eq(novelId),
                        ReadBookMarkBeanDao.Properties.ChapterPosition.eq(chapterNo),
                        ReadBookMarkBeanDao.Properties.FirstTextIndex.ge(firstTextIndex),
                        ReadBookMarkBeanDao.Properties.FirstTextIndex.lt(endTextIndex));
    }

    private ReadBookMarkBeanDao dao() {
        return GreenDaoHelpter.getInstance().getDaoSession().getReadBookMarkBeanDao();
    }
}

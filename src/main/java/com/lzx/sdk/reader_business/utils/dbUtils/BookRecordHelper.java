package com.lzx.sdk.reader_business.utils.dbUtils;

import com.lzx.sdk.reader_business.entity.BookRecordBean;

/**
 * Where the reader left each novel: its chapter and the position in it, kept by novel id.
 */
public class BookRecordHelper {
    private static final BookRecordHelper INSTANCE = new BookRecordHelper();

    public static BookRecordHelper getsInstance() {
        return INSTANCE;
    }

    /**
     * The record of a novel, or null when it was never read.
     */
    public BookRecordBean findBookRecordById(String bookId) {
        return GreenDaoHelpter.getInstance().getDaoSession().getBookRecordBeanDao().load(bookId);
    }

    public void saveRecordBook(BookRecordBean record) {
        GreenDaoHelpter.getInstance().getDaoSession().getBookRecordBeanDao().insertOrReplace(record);
    }
}

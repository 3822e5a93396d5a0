package com.lzx.sdk.reader_business.utils.dbUtils;

import com.lzx.sdk.reader_business.entity.BookRecordBean;

// UNWRITTEN
public class BookRecordHelper {

    public static BookRecordHelper getsInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public BookRecordBean findBookRecordById(String arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void saveRecordBook(BookRecordBean arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

package com.lzx.sdk.reader_business.utils.dbUtils;

import com.lzx.sdk.reader_business.entity.FloatScreenConfigDb;

// UNWRITTEN
public class FloatingScreenConfigDbUtils {

    public static FloatingScreenConfigDbUtils getsInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static FloatScreenConfigDb queryRecord(int arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void resetRecord(FloatScreenConfigDb arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

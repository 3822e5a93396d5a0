package com.lzx.sdk.reader_business.utils.dbUtils;

import com.lzx.sdk.reader_business.entity.FloatScreenConfigDb;

/**
 * How often each floating screen was shown, counted from the time of its record.
 */
public class FloatingScreenConfigDbUtils {
    private static final FloatingScreenConfigDbUtils INSTANCE = new FloatingScreenConfigDbUtils();

    public static FloatingScreenConfigDbUtils getsInstance() {
        return INSTANCE;
    }

    /**
     * The record of a floating screen, or null when it was never shown.
     */
    public FloatScreenConfigDb queryRecord(int id) {
        return GreenDaoHelpter.getInstance().getDaoSession().getFloatScreenConfigDbDao().load((long) id);
    }

    /**
     * Starts counting again from now: no show yet.
     */
    public void resetRecord(FloatScreenConfigDb record) {
        record.setShowCount(0);
        record.setTime(System.currentTimeMillis());
        GreenDaoHelpter.getInstance().getDaoSession().getFloatScreenConfigDbDao().insertOrReplace(record);
    }

    /**
     * Counts one more show of the floating screen; its first show starts the record.
     */
    public void recordShow(int id) {
        FloatScreenConfigDb record = queryRecord(id);
        if (record == null) {
            record = new FloatScreenConfigDb();
            record.setId(id);
            record.setTime(System.currentTimeMillis());
        }
        record.setShowCount(record.getShowCount() + 1);
        GreenDaoHelpter.getInstance().getDaoSession().getFloatScreenConfigDbDao().insertOrReplace(record);
    }
}

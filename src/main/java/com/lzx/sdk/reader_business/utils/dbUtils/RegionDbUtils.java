package com.lzx.sdk.reader_business.utils.dbUtils;

import com.db.reader_main.gen.RegionBeanDao;
import com.lzx.sdk.reader_business.entity.RegionBean;
import com.lzx.sdk.reader_business.utils.SharedPreUtils;

import java.util.List;

/**
 * The regions (provinces at level 1, their cities below) kept from the server for the user's
 * profile. They are fetched again when none are kept or the copy is older than a week.
 */
public class RegionDbUtils {
    public static final long REFRESH_INTERVAL = 7L * 24 * 60 * 60 * 1000;
    private static final String KEY_SAVE_TIME = "lzx.utils_key_region_save_time";
    private static final RegionDbUtils INSTANCE = new RegionDbUtils();

    public interface Listener {
        void onResult(List<RegionBean> list);
    }

    public static RegionDbUtils getsInstance() {
        return INSTANCE;
    }

    private RegionBeanDao dao() {
        return GreenDaoHelpter.getInstance().getDaoSession().getRegionBeanDao();
    }

    public boolean needRefreshRegions() {
        long savedAt = SharedPreUtils.getInstance().getLong(KEY_SAVE_TIME, 0);
        return dao().count() == 0 || System.currentTimeMillis() - savedAt > REFRESH_INTERVAL;
    }

    public void save(List<RegionBean> regions) {
        dao().insertOrReplaceInTx(regions);
        SharedPreUtils.getInstance().putLong(KEY_SAVE_TIME, System.currentTimeMillis());
    }

    public void findByLevel(int level, Listener listener) {
        listener.onResult(dao().queryBuilder().where(RegionBeanDao.Properties.Level.eq(level)).list());
    }

    public void findByParentId(int parentId, Listener listener) {
        listener.onResult(dao().queryBuilder().where(RegionBeanDao.Properties.ParentId.eq(parentId)).list());
    }
}

/*
 * Works against the SDK's GreenDao session, whose tables are emptied before each test so no rows
 * leak between tests. Each test writes through the DAO or a utility singleton and reads back
 * through the other. detachAll clears the session's cache of loaded entities, so a later load or
 * find reads the stored row instead of getting the same cached object back.
 */
package com.lzx.sdk.reader_business.utils.dbUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.db.reader_main.gen.DaoSession;
import com.lzx.sdk.reader_business.entity.BookRecordBean;
import com.lzx.sdk.reader_business.entity.FloatScreenConfigDb;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.RegionBean;
import com.lzx.sdk.reader_business.entity.read_entity.ReadBookMarkBean;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {
    private DaoSession session;

    @Before
    public void openStore() {
        SdkRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
        session = GreenDaoHelpter.getInstance().getDaoSession();
        // All five tables used below are cleared; a row left from another test would break the
        // null and refresh checks.
        session.getNovelDao().deleteAll();
        session.getReadBookMarkBeanDao().deleteAll();
        session.getRegionBeanDao().deleteAll();
        session.getBookRecordBeanDao().deleteAll();
        session.getFloatScreenConfigDbDao().deleteAll();
    }

    @Test
    public void bookmarkCountsOnlyOnItsOwnPage() {
        ReadBookMarkBean mark = new ReadBookMarkBean();
        mark.setNovelId("7");
        mark.setChapterPosition(3);
        mark.setFirstTextIndex(100);
        session.getReadBookMarkBeanDao().insert(mark);
        ReadMarkDbUtils marks = ReadMarkDbUtils.getsInstance();
        // The page spans are start-inclusive and end-exclusive: index 100 lies in 100–200 but not
        // in 0–100. A different chapter or novel never matches.
        assertTrue(marks.isInMarks("7", 3, 100, 200));
        assertFalse(marks.isInMarks("7", 3, 0, 100));
        assertFalse(marks.isInMarks("7", 4, 100, 200));
        assertFalse(marks.isInMarks("8", 3, 100, 200));
    }

    @Test
    public void regionsAreKeptAndFoundByLevelAndParent() {
        RegionDbUtils regions = RegionDbUtils.getsInstance();
        // An empty region table needs a refresh, and saving any regions clears that need.
        assertTrue(regions.needRefreshRegions());
        List<RegionBean> list = new ArrayList<>();
        list.add(region(1, 0, 1));
        list.add(region(11, 1, 2));
        list.add(region(12, 1, 2));
        regions.save(list);
        assertFalse(regions.needRefreshRegions());
        final List<RegionBean> found = new ArrayList<>();
        // found is checked right after this call, so the result must be delivered before
        // findByParentId returns; otherwise the size would be 0. Regions 11 and 12 have parent 1.
        regions.findByParentId(1, new RegionDbUtils.Listener() {
            @Override
            public void onResult(List<RegionBean> result) {
                found.addAll(result);
            }
        });
        assertEquals(2, found.size());
        // The assertion sits inside the listener, so it runs only if the listener is called. Only
        // region 1 has level 1.
        regions.findByLevel(1, new RegionDbUtils.Listener() {
            @Override
            public void onResult(List<RegionBean> result) {
                assertEquals(1, result.size());
            }
        });
    }

    private static RegionBean region(long id, long parentId, int level) {
        RegionBean bean = new RegionBean();
        bean.setId(id);
        bean.setParentId(parentId);
        bean.setLevel(level);
        bean.setName("region " + id);
        return bean;
    }

    @Test
    public void autoPurchaseChangesOnlyStoredNovels() {
        Novel novel = new Novel();
        novel.setId(5);
        session.getNovelDao().insert(novel);
        // Returns true only for a stored novel. The cache is cleared so load reads the updated
        // row. Id 6 is not stored and "x" is not a number, and both give false.
        assertTrue(NovelDaoUtils.getsInstance().changedAutoPurchaseState("5", true));
        session.getNovelDao().detachAll();
        assertTrue(session.getNovelDao().load(5L).getAutoPurchase());
        assertFalse(NovelDaoUtils.getsInstance().changedAutoPurchaseState("6", true));
        assertFalse(NovelDaoUtils.getsInstance().changedAutoPurchaseState("x", true));
    }

    @Test
    public void readingRecordAndFloatingScreenRecordArePersisted() {
        // A record that was never saved is found as null.
        assertNull(BookRecordHelper.getsInstance().findBookRecordById("9"));
        BookRecordBean record = new BookRecordBean();
        record.setBookId("9");
        record.setChapter(4);
        BookRecordHelper.getsInstance().saveRecordBook(record);
        // After detachAll, findBookRecordById must read chapter 4 from the table.
        session.getBookRecordBeanDao().detachAll();
        assertEquals(4, BookRecordHelper.getsInstance().findBookRecordById("9").getChapter());

        FloatScreenConfigDb screen = new FloatScreenConfigDb();
        screen.setId(2);
        screen.setShowCount(3);
        // resetRecord stores a show count of 0 whatever the bean held, here 3, and sets a time
        // above 0.
        FloatingScreenConfigDbUtils.getsInstance().resetRecord(screen);
        session.getFloatScreenConfigDbDao().detachAll();
        FloatScreenConfigDb stored = FloatingScreenConfigDbUtils.getsInstance().queryRecord(2);
        assertEquals(0, stored.getShowCount());
        assertTrue(stored.getTime() > 0);
    }
}

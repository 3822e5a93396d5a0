/*
 * Checks SdkRute.getbookShelfData against novels written straight into the GreenDao NovelDao. With
 * no novel marked as in the bookshelf the listener's onFailure runs; with eight shelved novels and
 * one that is not, it returns a JSON array of six entries, all from shelved ids. Before each test
 * the SDK is initialised and the novel table emptied, so counts start from zero. The listener
 * stores its result in fields read right after the call, so the tests rely on it answering
 * synchronously.
 */
package com.lzx.sdk.reader_business.sdk_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.db.reader_main.gen.NovelDao;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.lzx.reception.BookshelfDataLoadListener;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.utils.dbUtils.GreenDaoHelpter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkRuteShelfTest {
    private NovelDao novelDao;
    private String json;
    private boolean failed;

    private final BookshelfDataLoadListener listener = new BookshelfDataLoadListener() {
        @Override
        public void onFailure() {
            failed = true;
        }

        @Override
        public void onSuccess(String data) {
            json = data;
        }
    };

    @Before
    public void initSdk() {
        SdkRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
        novelDao = GreenDaoHelpter.getInstance().getDaoSession().getNovelDao();
        novelDao.deleteAll();
    }

    /**
     * Inserts a novel with the given id, a title built from it and its bookshelf flag.
     */
    private void store(long id, boolean inBookshelf) {
        Novel novel = new Novel();
        novel.setId(id);
        novel.setTitle("novel " + id);
        novel.setInBookshelf(inBookshelf);
        novelDao.insert(novel);
    }

    @Test
    public void emptyShelfReportsFailure() {
        store(1, false);
        SdkRute.getbookShelfData(listener);
        assertTrue(failed);
    }

    @Test
    public void sendsAtMostSixShelfNovels() {
        for (long id = 1; id <= 8; id++) {
            store(id, true);
        }
        // Novel 9 is not shelved; the id check below, every id at most 8, proves it was left out.
        store(9, false);
        SdkRute.getbookShelfData(listener);
        assertFalse(failed);
        JsonArray novels = new Gson().fromJson(json, JsonArray.class);
        // Eight shelved novels go in but only six may come back.
        assertEquals(6, novels.size());
        for (int i = 0; i < novels.size(); i++) {
            assertTrue(novels.get(i).getAsJsonObject().get("id").getAsLong() <= 8);
        }
    }
}

/*
 * Builds the main activity from an intent that carries ReceptionParams and a pvName. It then finds
 * the bottom-tab fragment in afa_container and checks that each tab click leaves exactly one
 * visible child page of the expected type. Server and SDK start before each test.
 */
package com.lzx.sdk.reader_business.ui.zxreadermain;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lzx.reception.LZXReadSDKRute;
import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.fragment.bookshelf.BookshelfFragment;
import com.lzx.sdk.reader_business.ui.fragment.category2.Category2Fragment;
import com.lzx.sdk.reader_business.ui.fragment.homeblocks.HomeColumFragment;
import com.lzx.sdk.reader_business.ui.fragment.mine.MineFragment;
import com.lzx.sdk.reader_business.ui.zxreadermainbottomtab.ZXReaderMainBottomTabFragment;
import com.lzx.standin.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZXReaderMainActivityTest {

    @Before
    public void startServerAndSdk() throws Exception {
        TestServer.ensureStarted();
        SdkRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
    }

    /**
     * The main page as SdkRute starts it for RUTE_MAIN_ACTIVITY; each bottom tab shows its page.
     */
    @Test
    public void tabsShowTheirPages() throws Exception {
        // The activity reads these params under the "params" extra; with them it opens on the home
        // page, as the first assertion checks.
        ReceptionParams params = new ReceptionParams();
        params.setReceptionType(LZXReadSDKRute.RUTE_MAIN_ACTIVITY);
        params.setSourceType("default");
        params.setShowStatusBar(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZXReaderMainActivity.class)
                .putExtra("params", params).putExtra("pvName", "SdkRute");
        ZXReaderMainActivity activity = Robolectric.buildActivity(ZXReaderMainActivity.class, intent).setup().get();
        ZXReaderMainBottomTabFragment tabs = (ZXReaderMainBottomTabFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.afa_container);
        assertTrue(shown(tabs) instanceof HomeColumFragment);
        // ids and pages are parallel arrays: clicking ids[i] must show pages[i]. The last click
        // returns to the bookstore tab, which checks that the home page created at start is shown
        // again.
        int[] ids = {R.id.zmbt_tab_category, R.id.zmbt_tab_bookshelf, R.id.zmbt_tab_mine, R.id.zmbt_tab_bookstore};
        Class<?>[] pages = {Category2Fragment.class, BookshelfFragment.class, MineFragment.class, HomeColumFragment.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertTrue(pages[i].isInstance(shown(tabs)));
        }
    }

    /**
     * Finds the one child page that is not hidden, or returns null if all are hidden; null then
     * fails the instanceof check at the caller.
     */
    private static Fragment shown(ZXReaderMainBottomTabFragment tabs) {
        Fragment visible = null;
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                // A second visible page fails here, rather than the method quietly returning
                // whichever came last.
                assertTrue(visible == null);
                visible = page;
            }
        }
        return visible;
    }
}

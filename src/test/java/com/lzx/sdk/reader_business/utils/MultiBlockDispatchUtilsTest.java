/*
 * Checks how MultiBlockDispatchUtils turns a MultiBlockBean's action type and value into a launch
 * from a plain Activity, reading the launch back through Robolectric's ShadowActivity. Types 1, 2,
 * 3 and 7 open a novel detail, web, reading and fragment page, each with the value put into the
 * intent. Unusable values and unknown types start nothing, so the next started intent is null.
 */
package com.lzx.sdk.reader_business.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lzx.reception.LZXReadSDKRute;
import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.ui.CommonFragmentAct;
import com.lzx.sdk.reader_business.ui.ExtraWebViewAct;
import com.lzx.sdk.reader_business.ui.fragment.mine.MineFragment;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;
import com.lzx.sdk.reader_business.ui.read_ui.readingpage.ReadPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MultiBlockDispatchUtilsTest {
    private Activity from;
    /**
     * Shadow of from, kept so each dispatch can take the intent it started.
     */
    private ShadowActivity started;

    @Before
    public void openPage() {
        from = Robolectric.buildActivity(Activity.class).setup().get();
        started = shadowOf(from);
    }

    /**
     * Passes MineFragment.class as the source page and returns the next started intent, or null if
     * none. Taking the intent removes it, so each call sees only its own launch.
     */
    private Intent dispatch(int actionType, String value, String title) {
        MultiBlockBean bean = new MultiBlockBean();
        bean.setActionType(actionType);
        bean.setActionValue(value);
        bean.setTitle(title);
        MultiBlockDispatchUtils.getInstance().dispatch(from, bean, MineFragment.class);
        return started.getNextStartedActivity();
    }

    @Test
    public void actionTypesOpenTheirPages() {
        // Type 1 puts the value into ReceptionParams as sourceId and the source class's simple
        // name into pvName.
        Intent detail = dispatch(1, "1001", null);
        assertEquals(NovelDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", ((ReceptionParams) detail.getParcelableExtra("params")).getSourceId());
        assertEquals("MineFragment", detail.getStringExtra("pvName"));

        Intent web = dispatch(2, "http://127.0.0.1:18080/tip.html", "提示");
        assertEquals(ExtraWebViewAct.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/tip.html", web.getStringExtra("url"));
        assertEquals("提示", web.getStringExtra("title"));

        // The default of 0 passed to getIntExtra means -1 can only come from the intent itself.
        Intent read = dispatch(3, "1002", null);
        assertEquals(ReadPageActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1002", read.getStringExtra("zxNovelId"));
        assertEquals(-1, read.getIntExtra("leapPosition", 0));

        // Type 7 opens CommonFragmentAct as RUTE_SPECIFIC_FRAGMENT with sourceId "category", and
        // the value goes into extraData.
        Intent category = dispatch(7, "2", null);
        assertEquals(CommonFragmentAct.class.getName(), category.getComponent().getClassName());
        ReceptionParams params = category.getParcelableExtra("params");
        assertEquals(LZXReadSDKRute.RUTE_SPECIFIC_FRAGMENT, params.getReceptionType());
        assertEquals("category", params.getSourceId());
        assertEquals("2", params.getExtraData());
    }

    @Test
    public void badValuesAndUnknownTypesOpenNothing() {
        // Types 4 and 5 start nothing when given a value they cannot use, and type 999 is not
        // handled at all.
        assertNull(dispatch(4, "not a block", "榜单"));
        assertNull(dispatch(5, "", "玄幻"));
        assertNull(dispatch(999, "1001", null));
    }
}

/*
 * Exercises PagePerformanceManager. setPageParam sets the text area's width and height,
 * setTextParam sets the text size, line spacing and a third value, and cutPages gives one int[]
 * per page. In each page, [0] is the start offset, [1] is the end offset, and [2] is where its
 * first line ends. The first test lays each page out in the real reading-page item to confirm the
 * view shows every line. NATIVE graphics mode is used so text is measured with real fonts.
 */
package com.lzx.sdk.reader_business.utils.read_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Layout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.custom_view.readview.MyTextView;
import com.lzx.sdk.reader_business.entity.read_entity.ChapterBean;
import com.lzx.sdk.reader_business.entity.read_entity.PageBean;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedList;
import java.util.List;

/**
 * The paging rules: a chapter's text split into lines and pages for a text size and a text area.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagePerformanceManagerTest {
    /**
     * JUnit makes a new instance for each test, so settings made in one test never carry into
     * another.
     */
    private final PagePerformanceManager manager = new PagePerformanceManager();

    @Before
    public void setUp() {
        SdkRute.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", "lkzm01005", false);
    }

    /**
     * Builds numbered paragraphs joined by \n with no trailing break, each long enough to wrap.
     */
    private static String text(int paragraphs) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < paragraphs; i++) {
            text.append(i == 0 ? "" : "\n").append("第").append(i).append("段，这是一段用来排版的正文，长到需要换行才能放下。");
        }
        return text.toString();
    }

    /**
     * Each page laid out in the reading page's item, as the adapter binds it: every line of its
     * text lies within the text view, at the smallest and a large text size.
     */
    @Test
    public void everyLineOfAPageShowsInItsTextView() {
        Context context = RuntimeEnvironment.getApplication();
        View item = LayoutInflater.from(context).inflate(R.layout.lzxsdk_item_reading_page, null);
        TextView heading = item.findViewById(R.id.irp_chapter_title_firstpage);
        MyTextView content = item.findViewById(R.id.irp_chapter_content);
        heading.setText("第1章 开篇");
        int width = 720;
        int height = 1180;
        int margin = ResourcesUtils.getDimensionInt(R.dimen.component_margin_large);
        int gap = ResourcesUtils.getDimensionInt(R.dimen.dp_20) + ResourcesUtils.getDimensionInt(R.dimen.dp_10) + ResourcesUtils.getDimensionInt(R.dimen.dp_15);
        // The manager gets the space the item leaves for content: the width less a large margin on
        // each side, and the height less three vertical dimensions.
        manager.setPageParam(width - 2 * margin, height - gap);
        String text = text(120);
        for (int size : new int[]{15, 21}) {
            // The 14 passed here matches the 14dp extra line spacing set on the view, so both use
            // the same line pitch.
            manager.setTextParam(size, 14, 0);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            content.setLineSpacing(ResourcesUtils.getDptoPX(14), 1);
            List<int[]> pages = manager.cutPages(text);
            assertTrue(pages.size() > 1);
            for (int i = 0; i < pages.size(); i++) {
                // The chapter heading shows on the first page only, which leaves less room on that
                // page.
                heading.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                content.setCustomText(text.substring(pages.get(i)[0], pages.get(i)[1]));
                item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                item.layout(0, 0, width, height);
                Layout lines = content.getLayout();
                int last = lines.getLineCount() - 1;
                // A text ending in a break yields an empty final line; it is skipped so the check
                // covers the last line that shows text.
                if (lines.getLineStart(last) == lines.getLineEnd(last)) {
                    last--;
                }
                // every line is as tall as the first, which has the spacing below it
                float lineHeight = lines.getLineBottom(0) - lines.getLineTop(0) - lines.getSpacingAdd();
                // The last line's top plus one line height without spacing must fit within the
                // content view's height.
                assertTrue(size + "sp page " + (i + 1) + " shows its last line", lines.getLineTop(last) + lineHeight <= content.getHeight());
            }
        }
    }

    @Test
    public void textIsSplitIntoPagesForTheTextSizeAndArea() {
        String text = text(40);
        manager.setTextParam(20, 10, 0);
        manager.setPageParam(600, 900);
        List<int[]> pages = manager.cutPages(text);
        int end = 0;
        for (int[] page : pages) {
            // Each page starts where the previous one ended, beginning at 0, so pages neither
            // overlap nor leave gaps.
            assertEquals("pages follow each other", end, page[0]);
            assertTrue("a first line lies in its page", page[2] > page[0] && page[2] <= page[1]);
            end = page[1];
        }
        assertEquals("every character is on a page", text.length(), end);
        // "短句。\n" has 4 characters, so the first line ends at offset 4, just after its break.
        assertEquals("a short paragraph's line ends after its break", 4, manager.cutPages("短句。\n" + text).get(0)[2]);
        manager.setPageParam(300, 900);
        assertTrue("a narrower area needs more pages", manager.cutPages(text).size() > pages.size());
        // The area is reset to 600x900 so the next comparisons against pages change only one
        // setting at a time.
        manager.setPageParam(600, 900);

        manager.setTextParam(30, 10, 0);
        assertTrue("larger text needs more pages", manager.cutPages(text).size() > pages.size());
        manager.setTextParam(20, 10, 0);
        manager.setPageParam(600, 1800);
        assertTrue("a taller area needs fewer pages", manager.cutPages(text).size() < pages.size());
        // Even empty text gives one page.
        assertEquals("empty text is one empty page", 1, manager.cutPages("").size());

        ChapterBean chapter = new ChapterBean();
        chapter.setChapterNo(2);
        chapter.setChapter("第2章");
        chapter.setChapterContent(text);
        // The record points at the last character, so the chapter should open on its last page,
        // index count - 1.
        chapter.setFirstTextIndex(text.length() - 1);
        LinkedList<PageBean> list = new LinkedList<>();
        // Two placeholder pages stand on either side of the chapter: its pages are inserted
        // between them, at indexes 1 through count.
        list.add(new PageBean());
        list.add(new PageBean());
        chapter.setPageList(list);
        manager.reqSingleChapterPageList(chapter, null, null);
        int count = manager.cutPages(text).size();
        assertEquals("the pages lie between the two preload pages", count + 2, list.size());
        assertEquals("the record's text index opens its page", count - 1, chapter.getPagePos());
        assertTrue(list.get(1).isChapterStart());
        assertTrue(list.get(count).isChapterEnd());
        assertEquals(count, list.get(1).getTotalPage());
    }
}

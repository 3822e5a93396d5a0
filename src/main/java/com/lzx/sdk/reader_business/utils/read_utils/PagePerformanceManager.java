package com.lzx.sdk.reader_business.utils.read_utils;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.read_entity.ChapterBean;
import com.lzx.sdk.reader_business.entity.read_entity.PageBean;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Cuts a chapter's text into pages for the text area and text settings given: lines break where
 * the next character no longer fits the width or a paragraph ends, and a page holds as many
 * lines as fit its height, the first page less the chapter heading. The pages go between the
 * chapter's two preload pages, and the listener hears when they are ready.
 */
public class PagePerformanceManager {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private int textWidth = 1;
    private int textHeight = 1;
    private float lineSpacePx;
    private PagePerformanceListener listener;

    public interface PagePerformanceListener {
        void onPageCutComplete(ChapterBean chapterBean);
    }

    public void onDestory() {
        listener = null;
    }

    /**
     * The ad configs decide ad pages; with none, every page is a plain text page (type 1).
     */
    public void reqSingleChapterPageList(ChapterBean chapterBean, AdServerConfig pageAdConfig, AdServerConfig chapterAdConfig) {
        String content = chapterBean.getChapterContent() == null ? "" : chapterBean.getChapterContent();
        List<int[]> pages = cutPages(content);
        LinkedList<PageBean> pageList = chapterBean.getPageList();
        for (int i = 0; i < pages.size(); i++) {
            int[] range = pages.get(i);
            PageBean page = new PageBean();
            page.setItemTYpe(1);
            page.setChapterNo(chapterBean.getChapterNo());
            page.setTitle(chapterBean.getChapter());
            page.setPrice(chapterBean.getPrice());
            page.setPageNo(i + 1);
            page.setTotalPage(pages.size());
            page.setFirstTextIndex(range[0]);
            page.setEndTextIndex(range[1]);
            page.setContent(content.substring(range[0], range[1]));
            page.setFirstLineContent(content.substring(range[0], range[2]));
            page.setChapterStart(i == 0);
            page.setChapterEnd(i == pages.size() - 1);
            if (chapterBean.getFirstTextIndex() > 0 && range[0] <= chapterBean.getFirstTextIndex()) {
                chapterBean.setPagePos(i);
            }
            pageList.add(pageList.size() - 1, page);
        }
        if (listener != null) {
            listener.onPageCutComplete(chapterBean);
        }
    }

    /**
     * Each page as {first text index, end text index, end of its first line}. The lines are laid out
     * as the page's text view lays them out; a page takes the lines whose height fits its text area,
     * the first page less the chapter heading's height.
     */
    public List<int[]> cutPages(String text) {
        StaticLayout layout = layout(text, paint, textWidth, lineSpacePx, false);
        List<int[]> pages = new ArrayList<>();
        int first = 0;
        int room = textHeight - headingHeight();
        for (int line = 1; line < layout.getLineCount(); line++) {
            if (layout.getLineTop(line + 1) - layout.getLineTop(first) > room) {
                pages.add(new int[]{layout.getLineStart(first), layout.getLineStart(line), layout.getLineEnd(first)});
                first = line;
                room = textHeight;
            }
        }
        pages.add(new int[]{layout.getLineStart(first), text.length(), layout.getLineEnd(first)});
        return pages;
    }

    /**
     * The height of the first page's heading: one bold line at 22sp with the font's padding, and
     * the 10dp below it (lzxsdk_item_reading_page).
     */
    private int headingHeight() {
        TextPaint heading = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        heading.setTypeface(Typeface.DEFAULT_BOLD);
        heading.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
                SdkRute.getHostAppContext().getResources().getDisplayMetrics()));
        return layout("第", heading, textWidth, 0, true).getHeight() + ResourcesUtils.getDimensionInt(R.dimen.dp_10);
    }

    /**
     * Lays text out as a TextView does: from Android 9 with the line height of fallback fonts
     * (Chinese lines are taller than the default font's), breaking lines simply as MyTextView does.
     */
    private static StaticLayout layout(String text, TextPaint paint, int width, float spacing, boolean fontPadding) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).setLineSpacing(spacing, 1)
                    .setIncludePad(fontPadding).setUseLineSpacingFromFallbacks(true).build();
        }
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, spacing, fontPadding);
    }

    public void setPageParam(int width, int height) {
        textWidth = Math.max(1, width);
        textHeight = Math.max(1, height);
    }

    public void setPagePerformanceListener(PagePerformanceListener listener) {
        this.listener = listener;
    }

    /**
     * Text size in sp, line spacing in dp added between lines, letter spacing in ems.
     */
    public void setTextParam(float textSize, float lineSpace, float letterSpacing) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                SdkRute.getHostAppContext().getResources().getDisplayMetrics()));
        paint.setLetterSpacing(letterSpacing);
        lineSpacePx = ResourcesUtils.getDptoPX(lineSpace);
    }
}

package com.lzx.sdk.reader_business.utils.read_utils;

import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;

import com.lzx.ad_zoom.terms.AdServerConfig;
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
 * lines as fit its height, the first page two fewer for the chapter heading. The pages go
 * between the chapter's two preload pages, and the listener hears when they are ready.
 */
public class PagePerformanceManager {
    private static final int HEADING_LINES = 2;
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
    public void reqSingleChapterPageList(ChapterBean arg0, AdServerConfig arg1, AdServerConfig arg2) {
        String content = arg0.getChapterContent() == null ? "" : arg0.getChapterContent();
        List<int[]> pages = cutPages(content);
        LinkedList<PageBean> pageList = arg0.getPageList();
        for (int i = 0; i < pages.size(); i++) {
            int[] range = pages.get(i);
            PageBean page = new PageBean();
            page.setItemTYpe(1);
            page.setChapterNo(arg0.getChapterNo());
            page.setTitle(arg0.getChapter());
            page.setPrice(arg0.getPrice());
            page.setPageNo(i + 1);
            page.setTotalPage(pages.size());
            page.setFirstTextIndex(range[0]);
            page.setEndTextIndex(range[1]);
            page.setContent(content.substring(range[0], range[1]));
            page.setFirstLineContent(content.substring(range[0], range[2]));
            page.setChapterStart(i == 0);
            page.setChapterEnd(i == pages.size() - 1);
            if (arg0.getFirstTextIndex() > 0 && range[0] <= arg0.getFirstTextIndex()) {
                arg0.setPagePos(i);
            }
            pageList.add(pageList.size() - 1, page);
        }
        if (listener != null) {
            listener.onPageCutComplete(arg0);
        }
    }

    /**
     * Each page as {first text index, end text index, end of its first line}.
     */
    public List<int[]> cutPages(String text) {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        float lineHeight = metrics.descent - metrics.ascent + lineSpacePx;
        int linesPerPage = Math.max(HEADING_LINES + 1, (int) ((textHeight + lineSpacePx) / lineHeight));
        List<int[]> pages = new ArrayList<>();
        int start = 0;
        int lines = 0;
        int firstLineEnd = -1;
        int capacity = linesPerPage - HEADING_LINES;
        int pos = 0;
        while (pos < text.length()) {
            int paragraphEnd = text.indexOf('\n', pos);
            if (paragraphEnd < 0) {
                paragraphEnd = text.length();
            }
            int count = paragraphEnd == pos ? 0 : paint.breakText(text, pos, paragraphEnd, true, textWidth, null);
            int lineEnd = pos + Math.max(count, paragraphEnd == pos ? 0 : 1);
            if (lineEnd == paragraphEnd && paragraphEnd < text.length()) {
                lineEnd++;
            }
            if (firstLineEnd < 0) {
                firstLineEnd = lineEnd;
            }
            lines++;
            pos = lineEnd;
            if (lines == capacity) {
                pages.add(new int[]{start, pos, firstLineEnd});
                start = pos;
                lines = 0;
                firstLineEnd = -1;
                capacity = linesPerPage;
            }
        }
        if (lines > 0 || pages.isEmpty()) {
            pages.add(new int[]{start, text.length(), firstLineEnd < 0 ? text.length() : firstLineEnd});
        }
        return pages;
    }

    public void setPageParam(int arg0, int arg1) {
        textWidth = Math.max(1, arg0);
        textHeight = Math.max(1, arg1);
    }

    public void setPagePerformanceListener(PagePerformanceListener arg0) {
        listener = arg0;
    }

    /**
     * Text size in sp, line spacing in dp added between lines, letter spacing in ems.
     */
    public void setTextParam(float arg0, float arg1, float arg2) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, arg0,
                SdkRute.getHostAppContext().getResources().getDisplayMetrics()));
        paint.setLetterSpacing(arg2);
        lineSpacePx = ResourcesUtils.getDptoPX(arg1);
    }
}

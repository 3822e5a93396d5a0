package com.lzx.sdk.reader_business.ui.read_ui.readingpage;

import android.content.Context;

public class ReaderPageConfig {

    /**
     * Opens the reading page of a novel at a chapter position; -1 resumes from the reading record.
     */
    public static void jumpToReadPage(Class<?> fromClass, Context context, String novelId, int leapPosition) {
        ReadPageActivity.jumpToReadingPageAct(fromClass, context, novelId, leapPosition);
    }

    public static void jumpToReadPage(Class<?> fromClass, Context context, String novelId) {
        jumpToReadPage(fromClass, context, novelId, -1);
    }

    /**
     * Opens a novel from its start: at the first chapter's text when the flag is set, else at
     * its cover page (chapter 0).
     */
    public static void jumpToReadPageFirstChapterText(Class<?> fromClass, Context context, String novelId, boolean firstChapterText) {
        jumpToReadPage(fromClass, context, novelId, firstChapterText ? 1 : 0);
    }
}

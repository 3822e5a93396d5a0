package com.lzx.sdk.reader_business.utils;

import android.text.TextUtils;

/**
 * Prepares chapter text for the reading page.
 */
public class StringHandler {
    private static final String INDENT = "\u3000\u3000";

    /**
     * One paragraph per line: line breaks are normalised, each paragraph is trimmed of ordinary and
     * full-width spaces and indented by two full-width spaces, and empty lines are dropped. A null
     * text gives "".
     */
    public static String typesetting(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String line : text.replace("\r\n", "\n").replace('\r', '\n').split("\n")) {
            String paragraph = line.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            if (paragraph.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(INDENT).append(paragraph);
        }
        return sb.toString();
    }

    /**
     * The text without the line breaks at its start and end, so a page split leaves no blank line.
     */
    public static String trimNewline(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("^[\r\n]+|[\r\n]+$", "");
    }
}

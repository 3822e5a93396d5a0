package com.lzx.sdk.reader_business.pay;

// UNWRITTEN
public class ErrorHandler {

    /**
     * Whether the HTML of a pay page is an error page.
     */
    public static boolean isWrong(String html) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}

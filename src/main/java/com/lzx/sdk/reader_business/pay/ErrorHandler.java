package com.lzx.sdk.reader_business.pay;

import android.text.TextUtils;

/**
 * Tells a pay page that failed from one that goes on to pay.
 */
public class ErrorHandler {
    private static final String[] ERROR_MARKS = {"支付失败", "暂不可用", "订单已失效", "参数格式有误", "系统繁忙"};

    /**
     * Whether the HTML of a pay page is an error page: empty, or showing one of the pay services'
     * error messages.
     */
    public static boolean isWrong(String html) {
        if (TextUtils.isEmpty(html)) {
            return true;
        }
        for (String mark : ERROR_MARKS) {
            if (html.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Second-version reply whose data lists pay methods, each with a numeric payType and a name.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

import java.util.List;

public class PayMethodRes extends ResponseFormatV2 {
    private List<PayMethod> data;

    public List<PayMethod> getData() {
        return data;
    }

    public static class PayMethod {
        /**
         * An int, so a pay method whose reply lacks payType reads as 0.
         */
        private int payType;
        private String name;

        public int getPayType() {
            return payType;
        }

        public String getName() {
            return name;
        }
    }
}

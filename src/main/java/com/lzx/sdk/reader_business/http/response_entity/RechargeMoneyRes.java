/*
 * Second-version reply whose data lists recharge amounts, each a money text with its coin count.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

import java.util.List;

public class RechargeMoneyRes extends ResponseFormatV2 {
    private List<Money> data;

    public List<Money> getData() {
        return data;
    }

    public static class Money {
        /**
         * Money stays text while coin is an int that reads 0 when absent.
         */
        private String money;
        private int coin;

        public String getMoney() {
            return money;
        }

        public int getCoin() {
            return coin;
        }
    }
}

/*
 * Second-version reply whose data holds two strings for a pay page, mweb_url and referer, parsed
 * by Gson into PayH5Bean.
 */
package com.lzx.sdk.reader_business.http.response_entity;

import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

public class PayH5Res extends ResponseFormatV2 {
    private PayH5Bean data;

    public PayH5Bean getData() {
        return data;
    }

    public void setData(PayH5Bean data) {
        this.data = data;
    }

    public static class PayH5Bean {
        /**
         * Named in snake case because Gson matches JSON keys to field names as written, so
         * renaming it breaks parsing.
         */
        private String mweb_url;
        private String referer;

        public String getMweb_url() {
            return mweb_url;
        }

        public void setMweb_url(String mweb_url) {
            this.mweb_url = mweb_url;
        }

        public String getReferer() {
            return referer;
        }

        public void setReferer(String referer) {
            this.referer = referer;
        }
    }
}

package com.lzx.sdk.reader_business.http.contact;

/**
 * The reader API's reply envelope: errcode is ServiceCode.ERROR_CODE_SUCCESS (0) on success,
 * otherwise errmsg says what went wrong.
 */
public class ResponseFormat {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}

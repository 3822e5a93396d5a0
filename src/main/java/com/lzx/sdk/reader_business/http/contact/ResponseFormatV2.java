package com.lzx.sdk.reader_business.http.contact;

/**
 * The second version of the reply envelope: code is ServiceCode.CODE_SUCCESS ("0000") on success,
 * otherwise msg says what went wrong. It keeps the first version's fields, so a reply class serves
 * requests of either version.
 */
public class ResponseFormatV2 extends ResponseFormat {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

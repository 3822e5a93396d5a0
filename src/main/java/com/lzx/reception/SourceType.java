package com.lzx.reception;

/**
 * Where the host app opens the reader from; the value is sent with the reader's logs as the entry
 * point, and the host may set its own, such as its channel.
 */
public enum SourceType {
    TYPE_DEFAULT("default");

    private String value;

    SourceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

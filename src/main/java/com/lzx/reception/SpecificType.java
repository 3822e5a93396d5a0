package com.lzx.reception;

/**
 * The single reader page a host asks for with RUTE_SPECIFIC_FRAGMENT, named by its sourceId.
 */
public enum SpecificType {
    TYPE_BOOKSTORE("bookstore"),
    TYPE_BOOKSHELF("bookshelf"),
    TYPE_CATEGORY("category"),
    TYPE_MINE("mine");

    private final String value;

    SpecificType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

package com.lzx.sdk.reader_business.entity;

/**
 * A message posted on the EventBus: eventKey says what it is about, what and msg carry it.
 */
public class EventBusMsg {
    private String eventKey;
    private int what;
    private String msg;

    public EventBusMsg(String eventKey, int what, String msg) {
        this.eventKey = eventKey;
        this.what = what;
        this.msg = msg;
    }

    public String getEventKey() {
        return eventKey;
    }

    public int getWhat() {
        return what;
    }

    public String getMsg() {
        return msg;
    }
}

package com.lzx.basecomponent.component.bean;

/**
 * Posted when a third-party sign-in returns: type 1 is WeChat, 2 is QQ; code is the auth code.
 */
public class LoginEvent {
    private int type;
    private String code;

    public LoginEvent(int type, String code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}

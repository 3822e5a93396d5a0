package com.mob.pushsdk;

/**
 * Stand-in for MobPush's custom (pass-through) message.
 */
public class MobPushCustomMessage {
    private String content;

    public String getContent() {
        return content;
    }
}

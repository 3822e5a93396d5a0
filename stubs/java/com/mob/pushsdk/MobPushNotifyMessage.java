package com.mob.pushsdk;

import java.util.HashMap;

/**
 * Stand-in for MobPush's notification message with its extras.
 */
public class MobPushNotifyMessage {
    private HashMap<String, String> extrasMap = new HashMap<>();

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }
}

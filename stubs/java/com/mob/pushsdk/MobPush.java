package com.mob.pushsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MobPush (a push service, not served by any registry): it keeps the receivers, alias and
 * tags, and connects to no push server, so no message arrives.
 */
public class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static String alias;
    private static String[] tags;

    public static void setAlias(String value) {
        alias = value;
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }

    public static void addTags(String[] value) {
        tags = value;
    }
}

package com.mob.pushsdk;

import android.content.Intent;

import org.json.JSONArray;

/**
 * Stand-in for MobPush's parser of a vendor channel's push intent. No vendor channel delivers here,
 * so an intent carries no push data and the result is empty.
 */
public class MobPushUtils {
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        return new JSONArray();
    }
}

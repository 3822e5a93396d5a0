/*
 * Turns push payloads into a MultiBlockBean holding an action type, action value and title.
 * parsePushIntent handles intents: on two device brands it reads the payload from the array that
 * MobPush parses from the intent, and elsewhere from the "pushData" extra. parsePushMap handles
 * payloads that are already a string map. Both require non-empty actionType and actionValue, with
 * actionType parsing as an int, and both return null rather than throw on a missing field or a
 * parse error.
 */
package com.lzx.basecomponent.component.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.mob.pushsdk.MobPushUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushActionParser {
    public static MultiBlockBean parsePushIntent(Intent sourceIntent) {
        Bundle bundle = sourceIntent.getExtras();
        if (bundle != null) {
            try {
                String phoneBrand = SdkRute.getDeviceInfoUtils().getDeviceBrand();
                JSONObject pushJson;
                // The brand is compared case-insensitively; on these brands the payload is the
                // third element of the MobPush array.
                if (phoneBrand.equalsIgnoreCase("xiaomi") || phoneBrand.equalsIgnoreCase("redmi")) {
                    JSONArray jsonArray = MobPushUtils.parseMainPluginPushIntent(sourceIntent);
                    // getJSONObject throws when index 2 is missing or is not an object, and the
                    // catch below turns that into null.
                    pushJson = jsonArray.getJSONObject(2);
                    if (pushJson == null) {
                        return null;
                    }
                } else {
                    // A value under this key that is not a String throws ClassCastException, which
                    // is also caught as null.
                    String content = (String) bundle.get("pushData");
                    if (TextUtils.isEmpty(content)) {
                        return null;
                    }
                    pushJson = new JSONObject(content);
                }
                String actionType = pushJson.optString("actionType");
                String actionValue = pushJson.optString("actionValue");
                // optString yields "" for a missing title, so the bean's title is never null on
                // this path.
                String title = pushJson.optString("title");
                if (TextUtils.isEmpty(actionType)) {
                    return null;
                }
                if (TextUtils.isEmpty(actionValue)) {
                    return null;
                }
                // Example: actionType "3" becomes 3; "abc" throws NumberFormatException and the
                // method returns null.
                int action = Integer.parseInt(actionType);
                MultiBlockBean multiBlockBean = new MultiBlockBean();
                multiBlockBean.setActionType(action);
                multiBlockBean.setActionValue(actionValue);
                multiBlockBean.setTitle(title);
                return multiBlockBean;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static MultiBlockBean parsePushMap(Map<String, String> contents) {
        if (contents != null) {
            try {
                String actionType = contents.get("actionType");
                String actionValue = contents.get("actionValue");
                if (TextUtils.isEmpty(actionType)) {
                    return null;
                }
                if (TextUtils.isEmpty(actionValue)) {
                    return null;
                }
                int action = Integer.parseInt(actionType);
                MultiBlockBean multiBlockBean = new MultiBlockBean();
                multiBlockBean.setActionType(action);
                multiBlockBean.setActionValue(actionValue);
                // Unlike the intent path, the title is null here when the map has no "title"
                // entry.
                multiBlockBean.setTitle(contents.get("title"));
                return multiBlockBean;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}

/*
 * Builds a pinned shortcut with a fixed id that opens a given activity, and looks for that same id
 * among the launcher's pinned shortcuts.
 */
package com.lzx.sdk.reader_business.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

/**
 * The home-screen shortcut to the reader.
 */
public class ShortcutUtils {
    public static final String SHORTCUT_ID = "lzxsdk_reader_shortcut";

    public interface OnAddShortcutListener {
        void onAddSuccess();
    }

    /**
     * Asks the launcher to pin a shortcut that opens target; the listener hears when the request is
     * sent.
     */
    public static void addShortcut(Context context, Class<?> target, String label, int iconRes, OnAddShortcutListener listener) {
        // When the launcher cannot pin shortcuts, the method returns without calling the listener.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        // A shortcut intent must carry an action, hence ACTION_VIEW.
        Intent intent = new Intent(context, target).setAction(Intent.ACTION_VIEW);
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, SHORTCUT_ID)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        // A true result means the request reached the launcher, not that the user accepted it, and
        // the listener hears only that.
        if (ShortcutManagerCompat.requestPinShortcut(context, info, null) && listener != null) {
            listener.onAddSuccess();
        }
    }

    /**
     * Whether the reader's shortcut is already pinned (known from Android 7.1 on).
     */
    public static boolean cheskShortcutExist(Context context) {
        // ShortcutManager exists from Android 7.1, so older systems get false.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1) {
            return false;
        }
        android.content.pm.ShortcutManager manager = context.getSystemService(android.content.pm.ShortcutManager.class);
        if (manager == null) {
            return false;
        }
        // Only a pinned shortcut whose id is SHORTCUT_ID counts; a matching label or target does
        // not.
        for (android.content.pm.ShortcutInfo info : manager.getPinnedShortcuts()) {
            if (SHORTCUT_ID.equals(info.getId())) {
                return true;
            }
        }
        return false;
    }
}

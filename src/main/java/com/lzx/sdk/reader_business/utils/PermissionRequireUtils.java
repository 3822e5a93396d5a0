/*
 * Checks each permission asked for against what the app holds and reports those already held
 * through the listener at once. The rest go to a RequestFragment, which is added to the activity
 * without a view, asks the system in onCreate, and calls the listener once per answered permission
 * in onRequestPermissionsResult before removing itself. The listener is kept only in that
 * fragment's field.
 */
package com.lzx.sdk.reader_business.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions from a FragmentActivity and reports each permission asked for once
 * it is answered: granted, or refused with the permission's name. Permissions already granted are
 * reported at once.
 */
public class PermissionRequireUtils {
    private static final String FRAGMENT_TAG = "lzx_permission_fragment";
    /**
     * Results that come back with any other request code are ignored by the fragment.
     */
    private static final int REQUEST_CODE = 0x1f00;
    private static final PermissionRequireUtils INSTANCE = new PermissionRequireUtils();

    public interface Listener {
        void onFinally(boolean success, String failPermission);
    }

    public static PermissionRequireUtils getSingleInstance() {
        return INSTANCE;
    }

    public void requestPermission(Context context, String permission, Listener listener) {
        requestPermission(context, listener, permission);
    }

    public void requestPermission(Context context, Listener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            } else {
                // This runs once for each permission already held, so asking for three granted
                // permissions gives three calls of (true, null).
                listener.onFinally(true, null);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        // Only a FragmentActivity can host the asking fragment, so from any other context each
        // missing permission is reported refused without asking.
        if (!(context instanceof FragmentActivity)) {
            for (String permission : missing) {
                listener.onFinally(false, permission);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * A fragment with no view that asks for the permissions and receives the answer.
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        Listener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Fields are not saved with the fragment, so one the system recreates after a restart
            // has no permissions and removes itself without asking.
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < requested.length && listener != null; i++) {
                // A permission with no matching entry in grantResults counts as refused.
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                listener.onFinally(granted, granted ? null : requested[i]);
            }
            // Removing the fragment ends the request, and a later call adds a new fragment.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

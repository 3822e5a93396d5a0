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
 * Asks for runtime permissions from a FragmentActivity and reports once, when all are answered:
 * granted, or not with the first permission refused.
 */
public class PermissionRequireUtils {
    private static final String FRAGMENT_TAG = "lzx_permission_fragment";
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
            }
        }
        if (missing.isEmpty() || !(context instanceof FragmentActivity)) {
            listener.onFinally(missing.isEmpty(), missing.isEmpty() ? null : missing.get(0));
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
            String refused = null;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused = requested[i];
                    break;
                }
            }
            if (listener != null) {
                listener.onFinally(refused == null && grantResults.length > 0, refused);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

/*
 * Asks for runtime permissions from a FragmentActivity and reports to a PermissionResultCallback.
 * request checks each name; when none is missing the callback runs at once, otherwise a headless
 * RequestFragment asks the system, removes itself and passes on the granted and denied names.
 */
package permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through a headless fragment and reports granted and denied lists.
 */
public class PermissionRequest {
    private final FragmentActivity activity;
    /**
     * Empty by default: request without permission() reports allGranted true with two empty lists.
     */
    private String[] permissions = new String[0];

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(PermissionResultCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            // Scoped storage (API 29+) needs no write permission to save into the gallery.
            boolean notNeeded = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p);
            if (!notNeeded && ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        // Every needed permission is held, so all requested names, a skipped write permission
        // included, count as granted and the callback runs synchronously.
        if (denied.isEmpty()) {
            List<String> granted = new ArrayList<>();
            for (String p : permissions) {
                granted.add(p);
            }
            callback.onResult(true, granted, denied);
            return;
        }
        // The fragment asks for every requested permission, not just the missing ones; commitNow
        // adds it before request returns, even after state is saved.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_request").commitNowAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionResultCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment rebuilt by the framework has null callback and permissions, since these
            // fields are not saved; it removes itself without asking.
            if (callback == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // allGranted needs a non-empty granted list, so an empty result, as on a cancelled
            // request, reports false.
            callback.onResult(denied.isEmpty() && !granted.isEmpty(), granted, denied);
        }
    }
}

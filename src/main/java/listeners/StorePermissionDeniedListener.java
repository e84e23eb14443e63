/*
 * Handles the storage permission result for the Completed screen. When every permission is
 * granted, it still calls AppUtils.requestStoragePermission. If that returns false, or if any
 * permission was denied, the denial tip is shown; otherwise startSave(false) runs. The choice
 * rests only on the allGranted flag.
 */
package listeners;

import androidx.annotation.NonNull;

import app.coloring.support.AppUtils;
import com.telmevia.coloringbook.Completed;
import permission.PermissionResultCallback;

import java.util.List;

import paint.by.number.tap.coloring.lgbt.R;

public class StorePermissionDeniedListener implements PermissionResultCallback {
    public final Completed completed;

    public StorePermissionDeniedListener(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
        if (allGranted) {
            if (!AppUtils.requestStoragePermission(completed, 0)) {
                core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips);
                return;
            }

            completed.startSave(false);
        } else {
            core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips);
        }
    }
}

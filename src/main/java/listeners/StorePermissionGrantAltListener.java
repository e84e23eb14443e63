/*
 * Turns a storage permission result for the Completed screen into a save. If hasPermission is true
 * and AppUtils.requestStoragePermission also returns true, startSave(true) runs; otherwise the
 * denial tip is shown. Its logic matches StorePermissionGrantListener and differs only in the
 * parameter name.
 */
package listeners;

import androidx.annotation.NonNull;

import app.coloring.support.AppUtils;
import com.telmevia.coloringbook.Completed;
import permission.PermissionResultCallback;

import java.util.List;

import paint.by.number.tap.coloring.lgbt.R;

public class StorePermissionGrantAltListener implements PermissionResultCallback {
    public final Completed completed;

    public StorePermissionGrantAltListener(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void onResult(boolean hasPermission, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
        if (hasPermission) {
            if (!AppUtils.requestStoragePermission(completed, 0)) {
                core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips);
                return;
            }

            completed.startSave(true);
        } else {
            core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips);
        }
    }
}

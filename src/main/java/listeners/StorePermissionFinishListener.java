/*
 * Pairs the same storage permission handling as the other store listeners, ending in
 * startSave(false), with a dialog callback. Confirming sets an OK result on the Completed screen
 * and sends message 1009, and cancelling does nothing.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import callback.DialogCallback;
import app.coloring.support.AppUtils;
import com.telmevia.coloringbook.Completed;
import permission.PermissionResultCallback;

import java.util.List;

import paint.by.number.tap.coloring.lgbt.R;

public class StorePermissionFinishListener implements PermissionResultCallback, DialogCallback {
    public final Completed completed;

    public StorePermissionFinishListener(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void onConfirm() {
        // The result is set before message 1009 is sent.
        completed.setResult(Activity.RESULT_OK, new Intent());
        completed.handler.sendEmptyMessage(1009);
    }

    @Override
    public void onResult(boolean allGranted, @NonNull List grantedList, @NonNull List deniedList) {
        if (allGranted) {
            // On a false return from AppUtils, the tip is shown and no save starts, even though
            // all permissions were reported granted.
            if (!AppUtils.requestStoragePermission(completed, 0)) {
                core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips);
                return;
            }

            completed.startSave(false);
        } else {
            core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips);
        }
    }

    @Override
    public void onCancel() {
    }
}

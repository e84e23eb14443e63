/*
 * Click handler for Completed's save or share button: it picks the storage permission for the API
 * level and asks for it through PermissionRequest, with a result listener chosen by share.
 */
package listeners;

import android.os.Build;
import android.view.View;

import com.telmevia.coloringbook.Completed;

import permission.PermissionRequest;

/**
 * Download (share = false) or share button of Completed: asks for storage access, then saves.
 */
public class CompletedSaveClickListener implements View.OnClickListener {
    public final Completed completed;
    public final boolean share;

    public CompletedSaveClickListener(Completed completed, boolean share) {
        this.completed = completed;
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        // API 33 and up use READ_MEDIA_IMAGES; on API 29 to 32 PermissionRequest skips
        // WRITE_EXTERNAL_STORAGE, so the listener hears allGranted at once.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.WRITE_EXTERNAL_STORAGE";
        new PermissionRequest(completed).permission(permission).request(share
                ? new StorePermissionGrantListener(completed) : new StorePermissionDeniedListener(completed));
    }
}

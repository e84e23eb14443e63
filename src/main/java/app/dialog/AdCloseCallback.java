package app.dialog;

import android.coloring.tm.monetize.MediationCaller;

/**
 * @file AdCloseCallback.java
 * @brief Receives callback when ad closes and marks the dialog as rewarded
 */
public class AdCloseCallback extends MediationCaller {
    public final WatchAdDialog dialog;

    // Constructor
    public AdCloseCallback(WatchAdDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when the ad is closed
     * @param ad
     * @param code
     */
    @Override
    public void onAdClosed(String ad, int code) {
        super.onAdClosed(ad, code);
        // Set before dismiss(), because WatchAdDialog.dismiss reports a reward only if this flag
        // is already true. Any close counts here.
        dialog.rewarded = true; // Reward the user
        dialog.dismiss(); // Dismiss the dialog
    }
}

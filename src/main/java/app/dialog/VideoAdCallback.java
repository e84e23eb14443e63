package app.dialog;

import android.app.Activity;
import android.coloring.tm.monetize.MediationCaller;

import app.coloring.support.AppUtils;

/**
 * @file VideoAdCallback.java
 * @brief Receives callback from video ad when ad closes or shows an impression
 */
public class VideoAdCallback extends MediationCaller {
    public final WatchAdDialog dialog;

    // Constructor
    public VideoAdCallback(WatchAdDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when ad closes
     * @param adId
     * @param code
     */
    @Override
    public void onAdClosed(String adId, int code) {
        // The super call runs for every code; only the reward handling below is conditional.
        super.onAdClosed(adId, code);
        // Only code 1 marks the dialog as rewarded
        if (code == 1) {
            // Must be set before dismiss(), which checks it to decide whether to report the
            // reward.
            dialog.rewarded = true; // Reward the user
            dialog.dismiss(); // Dismiss the dialog
        }
    }

    /**
     * Sends tracking code when ad impressions
     * @param adId
     */
    @Override
    public void onAdImpression(String adId) {
        super.onAdImpression(adId);
        Activity context = dialog.activity; // Get activity
        AppUtils.sendEventWithValue("video_impression", adId);
    }
}

/*
 * Handles the OK press of the watch-ad dialog by trying ad kinds in a fixed order: a ready
 * rewarded video for the REWARD placement first, then a ready backup interstitial.
 */
package app.dialog;

import android.widget.Toast;

import ads.AdPlacement;
import app.monetize.AdManager;
import paint.by.number.tap.coloring.lgbt.R;
import ui.ViewPressHelper;

/**
 * OK of WatchAdDialog: plays a rewarded video, else the backup interstitial; with neither ready
 * it says so and preloads.
 */
public class WatchAdClickListener implements ViewPressHelper.OnPressListener {
    public final WatchAdDialog dialog;

    public WatchAdClickListener(WatchAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPressed() {
        if (AdManager.isRewardedVideoReady(AdPlacement.REWARD)) {
            AdManager.showRewardVideo(dialog.activity, AdPlacement.REWARD, new VideoAdCallback(dialog));
        } else if (AdManager.isInterstitialReady(AdPlacement.BACKUP_INTERSTITIAL)) {
            AdManager.showInterstitial(dialog.activity, AdPlacement.BACKUP_INTERSTITIAL, new AdCloseCallback(dialog));
        } else {
            // With neither ad ready, nothing plays on this press. The user sees a short loading
            // toast, and both kinds are preloaded so a later press can find one ready. This method
            // never dismisses the dialog.
            Toast.makeText(dialog.activity, R.string.video_loading, Toast.LENGTH_SHORT).show();
            AdManager.preloadReward(dialog.activity, AdPlacement.REWARD);
            AdManager.preloadBackupInterstitial(dialog.activity);
        }
    }
}

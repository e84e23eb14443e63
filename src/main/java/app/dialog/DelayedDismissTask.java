/*
 * Runs once the loading progress bar is full: if an interstitial is ready and the dialog's
 * activity is the one in front, the ad is shown and its callback later closes the dialog;
 * otherwise the dialog closes at once.
 */
package app.dialog;

import android.coloring.tm.monetize.AdRunEnvironment;

import com.telmevia.coloringbook.AppSwitchManager;

import app.monetize.AdManager;
import ads.AdPlacement;

public class DelayedDismissTask implements Runnable {
    public final LoadingProgressDialog dialog;


    public DelayedDismissTask(LoadingProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (AdManager.isInterstitialReady(AdPlacement.INTERSTITIAL)
                && AppSwitchManager.INSTANCE.resumedActivity == dialog.activity) {
            AdRunEnvironment.setAdSwitchEnable(false);
            AdManager.showInterstitial(dialog.activity, AdPlacement.INTERSTITIAL,
                    dialog.adCallback);
        } else {
            dialog.dismiss();
        }
    }
}

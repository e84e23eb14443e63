/*
 * Runs the same show-splash-then-enter step as LauncherAdCheckListener. It is gated on
 * privacyCheck already being ticked rather than on a change event, and it ignores the countdown
 * timer.
 */
package listeners;

import android.coloring.tm.monetize.MediationCaller;
import android.os.Handler;

import app.monetize.AdManager;
import prefs.PremiumUtils;
import com.telmevia.coloringbook.Launcher;
import ads.AdPlacement;
import config.ConfigManager;

public class LauncherAdRunnable implements Runnable {
    public final Launcher launcher;

    public LauncherAdRunnable(Launcher target) {
        launcher = target;
    }

    @Override
    public void run() {
        if (launcher.privacyCheck.isChecked()) {
            // If the ad is not ready, entry happens immediately; if it is ready but a rating
            // prompt is showing, this run does nothing.
            if (AdManager.isSplashInterstitialReady(AdPlacement.SPLASH)) {
                if (launcher.ratingPrompt == null || !launcher.ratingPrompt.isShowing()) {
                    ConfigManager.getInstance();
                    if (!PremiumUtils.isPremium(launcher)) {
                        AdManager.showSplashInterstitial(launcher, AdPlacement.SPLASH, new MediationCaller());
                    }
                    // Entry comes 500 ms after the show call, and premium users get the same delay
                    // without an ad.
                    Handler mainHandler = new Handler();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Launcher.handleEnterTimeout(launcher);
                        }
                    }, 500L);
                }
            } else {
                Launcher.handleEnterTimeout(launcher);
            }
        }
    }
}

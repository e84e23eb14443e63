/*
 * When the attached dialog (the rating prompt, in LauncherDialogClickListener) is dismissed with
 * privacyCheck ticked, this shows the splash interstitial if the user is not premium and the ad is
 * ready. It then calls Launcher.handleEnterTimeout after 500 ms. Unlike the other launcher paths,
 * entry is scheduled even when no ad is ready, and with privacyCheck unticked nothing happens.
 */
package listeners;

import android.coloring.tm.monetize.MediationCaller;
import android.content.DialogInterface;
import android.os.Handler;

import app.monetize.AdManager;
import prefs.PremiumUtils;
import com.telmevia.coloringbook.Launcher;
import ads.AdPlacement;
import config.ConfigManager;

public class LauncherDismissListener implements DialogInterface.OnDismissListener {
    public final Launcher launcher;

    public LauncherDismissListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (launcher.privacyCheck.isChecked()) {
            ConfigManager.getInstance();
            if (!PremiumUtils.isPremium(launcher) && AdManager.isSplashInterstitialReady(AdPlacement.SPLASH)) {
                AdManager.showSplashInterstitial(launcher, AdPlacement.SPLASH, new MediationCaller());
            }
            Handler mainHandler = new Handler();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Launcher.handleEnterTimeout(launcher);
                }
            }, 500L);
        }
    }
}

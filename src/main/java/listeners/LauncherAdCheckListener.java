/*
 * Reacts to the Launcher's check box being ticked while no countdown timer exists. If the splash
 * interstitial is ready and no rating prompt is showing, it shows the ad to non-premium users and
 * calls Launcher.handleEnterTimeout 500 ms later. If the ad is not ready, it calls
 * handleEnterTimeout at once. If the prompt is showing, it does nothing.
 */
package listeners;

import android.coloring.tm.monetize.MediationCaller;
import android.os.Handler;
import android.widget.CompoundButton;

import app.monetize.AdManager;
import prefs.PremiumUtils;
import com.telmevia.coloringbook.Launcher;
import ads.AdPlacement;
import config.ConfigManager;

public class LauncherAdCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Launcher launcher;

    public LauncherAdCheckListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked && launcher.countdownTimer == null) {
            if (AdManager.isSplashInterstitialReady(AdPlacement.SPLASH)) {
                if (launcher.ratingPrompt == null || !launcher.ratingPrompt.isShowing()) {
                    ConfigManager.getInstance();
                    if (!PremiumUtils.isPremium(launcher)) {
                        AdManager.showSplashInterstitial(launcher, AdPlacement.SPLASH, new MediationCaller());
                    }
                    // Handler() binds to the calling thread's looper, so the delayed entry runs on
                    // the thread that delivered this change.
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

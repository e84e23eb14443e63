/*
 * Once the ad mediation layer reports that it has started, this starts loading the splash
 * interstitial for the Launcher. It uses the Russia placement when PackageUtils.isRussia is set
 * and the default splash placement otherwise. The load callback sets launcher.adLoaded to true.
 */
package listeners;

import android.coloring.tm.monetize.APIMediation;
import android.coloring.tm.monetize.MediationCaller;
import android.coloring.tm.monetize.PackageUtils;

import app.monetize.AdManager;
import com.telmevia.coloringbook.Launcher;
import ads.AdPlacement;

public class AdInitListener implements APIMediation.AdInitSuccessListener {
    public final Launcher launcher;

    public AdInitListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onSuccess() {
        MediationCaller callback = new MediationCaller() {
            @Override
            public void onAdLoaded(String placementID) {
                // The base MediationCaller handling runs first, so the flag is set only after it
                // returns, and an exception there leaves adLoaded unchanged.
                super.onAdLoaded(placementID);
                launcher.adLoaded = true;
            }
        };
        if (PackageUtils.isRussia) {
            AdManager.loadSplashInterstitial(launcher, AdPlacement.SPLASH_RUSSIA, 0, true, callback);
        } else {
            AdManager.loadSplashInterstitial(launcher, AdPlacement.SPLASH, 0, true, callback);
        }
    }
}

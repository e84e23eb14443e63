/*
 * Passes every native ad callback to AdManager.nativeCaller after the base MediationCaller
 * handling, and skips the forward when no caller is set. The static field is read at each event.
 * This lets AdManager.showNativeAd swap in a new listener while one forwarder instance stays
 * registered with the SDK.
 */
package app.monetize;

import android.coloring.tm.monetize.MediationCaller;

public class NativeAdForwarder extends MediationCaller {
    @Override
    public void onAdImpression(String placementId) {
        super.onAdImpression(placementId);
        if (AdManager.nativeCaller != null) {
            AdManager.nativeCaller.onAdImpression(placementId);
        }
    }

    @Override
    public void onAdLoaded(String placementId) {
        super.onAdLoaded(placementId);
        if (AdManager.nativeCaller != null) {
            AdManager.nativeCaller.onAdLoaded(placementId);
        }
    }

    @Override
    public void onAdClick() {
        super.onAdClick();
        if (AdManager.nativeCaller != null) {
            AdManager.nativeCaller.onAdClick();
        }
    }

    @Override
    public void onAdError(int code, String message) {
        super.onAdError(code, message);
        if (AdManager.nativeCaller != null) {
            AdManager.nativeCaller.onAdError(code, message);
        }
    }

    @Override
    public void onAdClosed(String placementId, int code) {
        super.onAdClosed(placementId, code);
        if (AdManager.nativeCaller != null) {
            AdManager.nativeCaller.onAdClosed(placementId, code);
        }
    }
}

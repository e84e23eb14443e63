/*
 * Defines what a mediation backend provides: readiness checks, loads that report through a
 * BaseCaller, and shows. The argument order differs between methods. Rewarded and banner loads
 * take isPad before the id, while interstitial and splash loads take it after, so check each
 * signature when calling.
 */
package android.coloring.tm.monetize;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * One ad network backend of the mediation.
 */
public interface BaseMediation {
    boolean isInterstitialLoaded(String from);

    boolean isNativeLoaded(String from);

    void loadReward(Activity activity, boolean isPad, String rewardId, BaseCaller baseCaller);

    void loadBanner(Activity activity, boolean isPad, int layoutId, String bannerId, BaseCaller baseCaller);

    void loadInterstitial(Activity activity, String interstitialId, boolean isPad, BaseCaller baseCaller);

    void loadNative(Activity activity, FrameLayout container, String nativeId, BaseCaller baseCaller, int layoutId);

    void loadSplashInterstitial(Activity activity, String splashId, boolean isPad, BaseCaller baseCaller);

    void recycle();

    void showInterstitial(Activity activity, String adSource);

    void showNative(Activity activity, FrameLayout container, String nativeId, BaseCaller baseCaller, int layoutId);

    void showSplashInterstitial(Activity activity, String splashId);

    void showReward(Activity activity, String rewardId, BaseCaller baseCaller);
}

/*
 * Wraps the APIMediation SDK singleton for interstitial, splash interstitial, rewarded and native
 * ads, all through static methods and static state. When PackageUtils.isRussia is set, many
 * methods replace the requested slot with AdPlacement.russiaPlacement, or russiaRewardPlacement
 * for rewarded ads. Load methods hand the SDK an anonymous MediationCaller that retries failed
 * loads and reloads after a close. Show methods store the caller in interstitialCaller or
 * nativeCaller so those load-time wrappers can forward events to it.
 */
package app.monetize;

import android.app.Activity;
import android.coloring.tm.monetize.APIMediation;
import android.coloring.tm.monetize.AdRunEnvironment;
import android.coloring.tm.monetize.Logger;
import android.coloring.tm.monetize.MediationCaller;
import android.coloring.tm.monetize.PackageUtils;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import prefs.PremiumUtils;

import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.events.Analysis;

import java.util.Objects;

import ads.AdPlacement;
import config.ConfigManager;

public class AdManager {
    /**
     * Wall-clock milliseconds when the last interstitial or splash with a registered
     * interstitialCaller was closed; it stays 0 until then, so the first gap check always passes.
     */
    public static long lastAdTime;

    /**
     * Consecutive failed-load counts, one per format and shared by every slot of that format, each
     * reset to 0 on a successful load. A retry happens while the count is at most 10, so up to 11
     * retries follow the first failure before the error reaches the outer caller.
     */
    public static int interstitialRetryCount;
    public static int rewardRetryCount;
    public static int splashRetryCount;
    public static int nativeRetryCount;

    /**
     * Listener for the native ad currently on screen, set by showNativeAd; the native load
     * wrappers and NativeAdForwarder relay events to whatever it holds when the event arrives.
     */
    public static MediationCaller nativeCaller;
    /**
     * Single NativeAdForwarder, created lazily by showNativeAd and reused for every later native
     * show.
     */
    public static MediationCaller nativeForwarder;
    /**
     * One-shot listener for the interstitial or splash being shown: set by the show methods, fed
     * impression and close events by the load-time wrapper, and cleared on close.
     */
    public static MediationCaller interstitialCaller;

    /**
     * True only when all of these hold: at least 20 seconds since lastAdTime, Launcher.clickCount
     * above 1, an interstitial loaded for the slot (or the Russia placement), and a non-premium
     * user. Example: an ad closed at 100000 ms and a check at 115000 ms gives 15 seconds, so the
     * result is false.
     */
    public static boolean shouldShowInterstitial(String slot, Context context) {
        long curTime = System.currentTimeMillis();

        long secondsSinceLastAd = (curTime - lastAdTime) / 1000;
        Logger.d("仅间隔:" + secondsSinceLastAd + " clickCount:" + Launcher.clickCount);
        // Throws NullPointerException if ConfigManager.getInstance() returns null.
        Objects.requireNonNull(ConfigManager.getInstance());
        // Integer division truncates, so a gap of 19999 ms counts as 19 seconds and is rejected.
        if (secondsSinceLastAd < 20) {
            return false;
        }
        // Both show methods reset clickCount to 0, so it has to climb past 1 again after each
        // shown ad.
        if (Launcher.clickCount <= 1) {
            return false;
        }
        if (PackageUtils.isRussia) {
            return isInterstitialReady(AdPlacement.russiaPlacement) && !PremiumUtils.isPremium(context);
        }
        return isInterstitialReady(slot) && !PremiumUtils.isPremium(context);
    }

    public static boolean isRewardedVideoReady(String placementId) {
        if (PackageUtils.isRussia) {
            return APIMediation.getIns().isRewardedVideoAvailable(AdPlacement.russiaRewardPlacement);
        }
        return APIMediation.getIns().isRewardedVideoAvailable(placementId);
    }

    public static boolean isInterstitialReady(String slot) {
        if (PackageUtils.isRussia) {
            return APIMediation.getIns().isInterstitialLoaded(AdPlacement.russiaPlacement);
        }
        return APIMediation.getIns().isInterstitialLoaded(slot);
    }

    public static boolean isSplashInterstitialReady(String slot) {
        return APIMediation.getIns().isSplashInterstitialLoaded((PackageUtils.isRussia) ? AdPlacement.russiaPlacement : slot);
    }

    /**
     * Starts an auto-reloading load of the main slot with no outer caller, so an error left after
     * the retries run out goes nowhere.
     */
    public static void preloadInterstitial(Activity activity) {
        if (PackageUtils.isRussia) {
            loadInterstitial(activity, AdPlacement.russiaPlacement, true, null);
        } else {
            loadInterstitial(activity, AdPlacement.INTERSTITIAL, true, null);
        }
    }

    /**
     * Does nothing for a null activity or a premium user. Every retry and reload reuses the same
     * activity, slot and outerCaller. The slot is used as given, with no Russia substitution here.
     */
    public static void loadInterstitial(final Activity activity, final String placementId, final boolean autoReload, final MediationCaller outerCaller) {
        if (activity == null) {
            return;
        }
        if ( PremiumUtils.isPremium(activity)) {
            return;
        }
        APIMediation.getIns().loadInterstitial(activity, 0, placementId, new MediationCaller() {
            @Override
            public void onAdError(int code, String message) {
                // With autoReload the load is retried at once, with no delay, while the shared
                // counter allows. Otherwise, or after the last retry, the error goes to
                // outerCaller if one is set.
                if (autoReload && interstitialRetryCount <= 10) {
                    interstitialRetryCount++;
                    loadInterstitial(activity, placementId, true, outerCaller);
                } else {
                    if (outerCaller != null) {
                        outerCaller.onAdError(code, message);
                    }
                }
            }

            @Override
            public void onAdLoaded(String placementId) {
                super.onAdLoaded(placementId);
                // A success clears the shared count, so the next failure streak gets the full 11
                // retries.
                interstitialRetryCount = 0;
                if (outerCaller != null) {
                    outerCaller.onAdLoaded(placementId);
                }
            }

            @Override
            public void onAdImpression(String placementId) {
                super.onAdImpression(placementId);
                // Impressions go only to the listener registered by the show call, not to
                // outerCaller.
                if (interstitialCaller != null) {
                    interstitialCaller.onAdImpression(placementId);
                }
            }

            @Override
            public void onAdClosed(String placementId, int code) {
                super.onAdClosed(placementId, code);
                if (outerCaller != null) {
                    outerCaller.onAdClosed(placementId, code);
                }
                // The show-time listener receives the close once and is then cleared. lastAdTime
                // is refreshed only here, so a close with no registered listener does not restart
                // the 20-second gap.
                if (interstitialCaller != null) {
                    interstitialCaller.onAdClosed(placementId, code);
                    lastAdTime = System.currentTimeMillis();
                    interstitialCaller = null;
                }
                // The next ad starts loading as soon as this one closes, so the slot can be ready
                // for the next shouldShowInterstitial check.
                if (autoReload) {
                    loadInterstitial(activity, placementId, true, outerCaller);
                }
            }
        });
    }

    public static void preloadBackupInterstitial(Activity activity) {
        if (PackageUtils.isRussia) {
            loadInterstitial(activity, AdPlacement.russiaPlacement, true, null);
        } else {
            loadInterstitial(activity, AdPlacement.BACKUP_INTERSTITIAL, true, null);
        }
    }

    /**
     * Loads a native ad with layoutId; the placement depends only on the Russia flag. Both
     * wrappers retry errors like the interstitial loader and reload on close when autoReload is
     * set. The non-Russia wrapper does not pass impressions to nativeCaller.
     */
    public static void loadNative(final Activity activity, final int layoutId, final boolean autoReload, final MediationCaller outerCaller) {
        if (PackageUtils.isRussia) {
            APIMediation.getIns().loadNative(activity, null, AdPlacement.russiaPlacement, new MediationCaller() {
                @Override
                public void onAdClick() {
                    super.onAdClick();
                    if (nativeCaller != null) {
                        nativeCaller.onAdClick();
                    }
                }

                @Override
                public void onAdImpression(String placementId) {
                    super.onAdImpression(placementId);
                    if (nativeCaller != null) {
                        nativeCaller.onAdImpression(placementId);
                    }
                }

                @Override
                public void onAdLoaded(String placementId) {
                    super.onAdLoaded(placementId);
                    nativeRetryCount = 0;

                    if (nativeCaller != null) {
                        nativeCaller.onAdLoaded(placementId);
                    }
                }

                @Override
                public void onAdError(int code, String message) {
                    super.onAdError(code, message);
                    if (autoReload && nativeRetryCount <= 10) {
                        nativeRetryCount++;
                        loadNative(activity, layoutId, true, outerCaller);
                    } else {
                        if (outerCaller != null) {
                            outerCaller.onAdError(code, message);
                        }
                    }
                    // nativeCaller sees every failed attempt, including ones about to be retried,
                    // while outerCaller sees only the final failure.
                    if (nativeCaller != null) {
                        nativeCaller.onAdError(code, message);
                    }
                }

                @Override
                public void onAdClosed(String placementId, int code) {
                    super.onAdClosed(placementId, code);
                    if (autoReload) {
                        loadNative(activity, layoutId, true, outerCaller);
                    }
                    if (nativeCaller != null) {
                        nativeCaller.onAdClosed(placementId, code);
                    }
                }
            }, layoutId);
        } else {
            APIMediation.getIns().loadNative(activity, null, AdPlacement.nativePlacement, new MediationCaller() {
                @Override
                public void onAdClick() {
                    super.onAdClick();
                    if (nativeCaller != null) {
                        nativeCaller.onAdClick();
                    }
                }

                @Override
                public void onAdImpression(String placementId) {
                    super.onAdImpression(placementId);
                }

                @Override
                public void onAdLoaded(String placementId) {
                    super.onAdLoaded(placementId);
                    nativeRetryCount = 0;

                    if (nativeCaller != null) {
                        nativeCaller.onAdLoaded(placementId);
                    }
                }

                @Override
                public void onAdError(int code, String message) {
                    super.onAdError(code, message);
                    if (autoReload && nativeRetryCount <= 10) {
                        nativeRetryCount++;
                        loadNative(activity, layoutId, true, outerCaller);
                    } else {
                        if (outerCaller != null) {
                            outerCaller.onAdError(code, message);
                        }
                    }
                    if (nativeCaller != null) {
                        nativeCaller.onAdError(code, message);
                    }
                }

                @Override
                public void onAdClosed(String placementId, int code) {
                    super.onAdClosed(placementId, code);
                    if (autoReload) {
                        loadNative(activity, layoutId, true, outerCaller);
                    }
                    if (nativeCaller != null) {
                        nativeCaller.onAdClosed(placementId, code);
                    }
                }
            }, layoutId);
        }
    }

    /**
     * Loads a rewarded ad for exactly the placementId given and does nothing for premium users.
     * Failures are retried with the same delayMs until the shared counter passes 10. They are then
     * dropped, since there is no outer caller.
     */
    public static void loadReward(final Activity activity, final int delayMs, final boolean autoReload, final String placementId) {
        if (PremiumUtils.isPremium(activity)) {
            return;
        }
        APIMediation.getIns().loadReward(placementId, delayMs, activity, new MediationCaller() {
            @Override
            public void onAdError(int code, String message) {
                if (autoReload && rewardRetryCount <= 10) {
                    rewardRetryCount++;
                    loadReward(activity, delayMs, true, placementId);
                }
            }

            @Override
            public void onAdLoaded(String placementId) {
                super.onAdLoaded(placementId);
                rewardRetryCount = 0;
            }
        });
    }

    /**
     * Null-checks the activity, which loadReward does not, then applies the Russia substitution
     * and loads with no delay and auto-reload.
     */
    public static void preloadReward(Activity activity, String placementId) {
        if (activity == null) {
            return;
        }
        if (PackageUtils.isRussia) {
            loadReward(activity, 0, true, AdPlacement.russiaRewardPlacement);
        } else {
            loadReward(activity, 0, true, placementId);
        }
    }

    /**
     * Swaps in the Russia placement once, up front, so every retry and reload uses the same
     * slotId. Each retry adds 2000 ms to the delay: from 0 ms the retries wait 2000, 4000, 6000 ms
     * and so on, up to 22000 ms for the eleventh. Clicks, impressions and the close reach
     * interstitialCaller; loads, the final error and the close reach outerCaller.
     */
    public static void loadSplashInterstitial(final Activity activity, final String placementId, final int delayMs, final boolean autoReload, final MediationCaller outerCaller) {
        if (activity == null) {
            return;
        }
        if ( PremiumUtils.isPremium(activity)) {
            return;
        }
        final String slotId = (PackageUtils.isRussia) ? AdPlacement.russiaPlacement : placementId;
        APIMediation.getIns().loadSplashInterstitial(activity, delayMs, slotId, new MediationCaller() {
            @Override
            public void onAdClick() {
                if (interstitialCaller != null) {
                    interstitialCaller.onAdClick();
                }
            }

            @Override
            public void onAdError(int code, String message) {
                if (autoReload && splashRetryCount <= 10) {
                    splashRetryCount++;
                    loadSplashInterstitial(activity, slotId, delayMs + 2000, true, outerCaller);
                } else {
                    if (outerCaller != null) {
                        outerCaller.onAdError(code, message);
                    }
                }
            }


            @Override
            public void onAdLoaded(String placementId) {
                super.onAdLoaded(placementId);
                splashRetryCount = 0;
                if (outerCaller != null) {
                    outerCaller.onAdLoaded(placementId);
                }
            }

            @Override
            public void onAdImpression(String placementId) {
                super.onAdImpression(placementId);
                if (interstitialCaller != null) {
                    interstitialCaller.onAdImpression(placementId);
                }
            }

            @Override
            public void onAdClosed(String placementId, int code) {
                super.onAdClosed(placementId, code);
                if (outerCaller != null) {
                    outerCaller.onAdClosed(placementId, code);
                }
                if (interstitialCaller != null) {
                    interstitialCaller.onAdClosed(placementId, code);
                    lastAdTime = System.currentTimeMillis();
                    interstitialCaller = null;
                }
                if (autoReload) {
                    // This reuses the wrapper's own delayMs, which is the original delay plus 2000
                    // ms for each retry it took to get this ad.
                    loadSplashInterstitial(activity, slotId, delayMs, true, outerCaller);
                }
            }
        });
    }

    /**
     * Registers caller as the one-shot interstitialCaller before showing, so the load wrapper can
     * forward the impression and close; readiness is not checked here.
     */
    public static void showInterstitial(Activity activity, String slot, MediationCaller caller) {
        interstitialCaller = caller;
        AdRunEnvironment.setAdSwitchEnable(false);
        if (PackageUtils.isRussia) {
            APIMediation.getIns().showInterstitial(activity, AdPlacement.russiaPlacement);
        } else {
            APIMediation.getIns().showInterstitial(activity, slot);
        }
        // After this, shouldShowInterstitial refuses until Launcher.clickCount exceeds 1 again.
        Launcher.clickCount = 0;
    }

    public static void showSplashInterstitial(Activity activity, String slot, MediationCaller caller) {
        if (activity == null) {
            return;
        }
        String slotId = (PackageUtils.isRussia) ? AdPlacement.russiaPlacement : slot;
        interstitialCaller = caller;
        AdRunEnvironment.setAdSwitchEnable(false);
        APIMediation.getIns().showSplashInterstitial(activity, slotId);
        Launcher.clickCount = 0;
    }

    public static void showRewardVideo(Activity activity, String placementId, MediationCaller caller) {
        String slotId = (PackageUtils.isRussia) ? AdPlacement.russiaRewardPlacement : placementId;
        AdRunEnvironment.setAdSwitchEnable(false);
        APIMediation.getIns().showReward(activity, slotId, new MediationCaller() {
            @Override
            public void onAdImpression(String placementId) {
                super.onAdImpression(placementId);
                if (caller != null) {
                    caller.onAdImpression(placementId);
                    // The next rewarded ad is requested with a 2000 ms delay, using the placement
                    // id reported by the SDK. This happens only when caller is non-null.
                    loadReward(activity, 2000, true, placementId);
                }
            }

            @Override
            public void onAdError(int code, String message) {
                if (caller != null) {
                    caller.onAdError(code, message);
                }
            }

            @Override
            public void onAdClosed(String placementId, int code) {
                super.onAdClosed(placementId, code);
                if (caller != null) {
                    caller.onAdClosed(placementId, code);
                }
            }
        });
    }

    /**
     * Hides the layout on a test device or when native ads are switched off. Otherwise the local
     * caller sends native_show and native_click analytics for slotId and becomes nativeCaller;
     * slotId is used only for analytics.
     */
    public static void showNativeAd(Activity activity, FrameLayout layout, int layoutId, String slotId) {
        MediationCaller mediationCaller = new MediationCaller() {
            @Override
            public void onAdImpression(String placementId) {
                super.onAdImpression(placementId);
                Analysis.get().send("native_show", slotId);
                Logger.d("Native onAdImpression:" + slotId);
            }

            @Override
            public void onAdClick() {
                super.onAdClick();
                Analysis.get().send("native_click", slotId);
            }
        };

        /*测试设备不显示其它占位符*/
        if (PackageUtils.isTestDevice) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            if (!PackageUtils.isShowNativeAd) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                nativeCaller = mediationCaller;
                if (nativeForwarder == null) {
                    nativeForwarder = new NativeAdForwarder();
                }
                // For a premium user the layout stays visible and nativeCaller is still replaced,
                // but nothing is shown.
                if (PremiumUtils.isPremium(activity)) {
                    return;
                }
                if (PackageUtils.isRussia) {
                    APIMediation.getIns().showNative(activity, layout, AdPlacement.russiaPlacement, nativeForwarder, layoutId);
                } else {
                    APIMediation.getIns().showNative(activity, layout, AdPlacement.nativePlacement, nativeForwarder, layoutId);
                }
            }
        }
    }
}

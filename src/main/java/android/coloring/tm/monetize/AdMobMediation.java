/*
 * Wraps the Google Mobile Ads SDK behind BaseMediation, loading and showing banner, interstitial,
 * app-open, rewarded and native ads and reporting results through BaseCaller callbacks.
 * Full-screen formats follow a load-then-show order: a load callback stores the ad in a field, and
 * the matching show method displays it once and clears the field. The loaded checks read those
 * fields or the shared NativeAdList cache. Banners are built into a LinearLayout found by id and
 * retried on failure. Native ads go either straight into a container or into the cache, which each
 * arrival keeps topped up; shown native ads log revenue through AdRevenueTracker.
 */
package android.coloring.tm.monetize;

import android.app.Activity;
import android.coloring.tm.monetize.utils.NativeAdViewUtils;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.SoftReference;
import java.util.Objects;

import app.coloring.support.AdRevenueTracker;

public class AdMobMediation implements BaseMediation {
    private RewardedAd mRewardedAd;
    /**
     * Set by the reward listener during a show and read when the ad is dismissed to pick the close
     * code; reset at the start of each showReward.
     */
    private boolean isEarnedReward = false;
    private boolean isPad;
    /**
     * Activity held softly; set by loadBanner and the public loadNative, cleared by recycle(), and
     * read by banner() and the native load callbacks.
     */
    private SoftReference<Activity> activitySoftReference;
    /**
     * Banner host found by id in loadBanner; each banner() attempt replaces its children. Cleared
     * by recycle().
     */
    private LinearLayout mBannerParent;
    private InterstitialAd mInterstitialAd;
    /**
     * True while an app-open load is in flight; blocks overlapping loadSplashInterstitial calls
     * and is reset by either load callback.
     */
    public boolean isLoadingAd = false;
    private String mBannerId;

    /**
     * App-open ad from the latest successful splash load, dropped once shown.
     */
    private AppOpenAd appOpenAd;

    @Override
    public boolean isInterstitialLoaded(String from) {
        // True from a successful load until the ad is shown or a load fails.
        return mInterstitialAd != null;
    }

    @Override
    public void loadReward(Activity activity, boolean isPad, String rewardId, BaseCaller baseCaller) {
        try {
            // The loaded ad replaces any earlier one in mRewardedAd. Exceptions thrown while
            // starting the load are printed and not passed to baseCaller.
            RewardedAd.load(activity, rewardId, new AdRequest.Builder().build(),
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            if (baseCaller != null) {
                                baseCaller.onAdError(-1, adError.getMessage());
                            }
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            mRewardedAd = rewardedAd;
                            if (baseCaller != null) {
                                baseCaller.onAdLoaded(rewardId);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is called without a null check after initialization completes and the adapter
     * status map is logged, so it must be non-null.
     */
    public static void init(Context context, APIMediation.AdInitSuccessListener listener) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Logger.d("MediationAdMob:" + initializationStatus.getAdapterStatusMap());
                listener.onSuccess();
            }
        });
    }

    @Override
    public void loadBanner(Activity context, boolean isPad, int layoutId, String bannerId, BaseCaller baseCaller) {
        // Stored so banner() can rebuild and retry later without these arguments.
        this.activitySoftReference = new SoftReference<>(context);
        this.isPad = isPad;
        this.mBannerId = bannerId;
        // Looked up in the given activity; if the id is not found this is null and banner()
        // returns without loading.
        mBannerParent = context.findViewById(layoutId);

        banner();
    }

    @Override
    public boolean isNativeLoaded(String from) {
        // True when the shared cache holds at least one preloaded native ad.
        return !NativeAdList.nativeAdCache.isEmpty();
    }

    @Override
    public void loadInterstitial(Activity activity, String interstitialId, boolean isPad, BaseCaller baseCaller) {
        try {
            SoftReference<Activity> contextSoftReference = new SoftReference<>(activity);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The soft reference is read at once, so the load receives the activity passed in.
            InterstitialAd.load(contextSoftReference.get(), interstitialId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    // Held until showInterstitial uses it.
                    mInterstitialAd = interstitialAd;
                    // Set on each loaded ad before baseCaller hears of the load, so impressions,
                    // dismissals and show failures are reported under this interstitialId;
                    // dismissal reports close code 1.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            if (baseCaller != null) {
                                baseCaller.onAdImpression(interstitialId);
                            }
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            if (baseCaller != null) {
                                baseCaller.onAdClosed(interstitialId, 1);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            if (baseCaller != null) {
                                baseCaller.onAdError(-1, adError.getMessage());
                            }
                        }
                    });

                    if (baseCaller != null) {
                        baseCaller.onAdLoaded(interstitialId);
                        Logger.d("mInterstitialAd onAdSuccess:" + interstitialId);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load drops any older ad, so isInterstitialLoaded turns false.
                    // baseCaller gets an empty message; the SDK message is logged only when
                    // baseCaller is set.
                    mInterstitialAd = null;
                    if (baseCaller != null) {
                        baseCaller.onAdError(-1, "");
                        Logger.d("mInterstitialAd onAdError:" + loadAdError.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadNative(Activity activity, FrameLayout container, String nativeId, BaseCaller baseCaller, int layoutId) {
        // Remembers the activity for the private loader, which reads it when building the request
        // and again as each ad arrives.
        this.activitySoftReference = new SoftReference<>(activity);
        loadNative(container, nativeId, layoutId, baseCaller);
    }

    @Override
    public void loadSplashInterstitial(Activity activity, String splashId, boolean isPad, BaseCaller baseCaller) {
        // Skips the load while one is in flight or an app-open ad is already held. Showing the ad
        // clears it, so a later call loads a new one.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        SoftReference<Activity> activitySoftReference = new SoftReference<>(activity);
        Logger.d("AppOpenAd loadSplashInterstitial");
        isLoadingAd = true;
        AdRequest request = new AdRequest.Builder().build();
        // Uses the activity's application context for the load, with orientation fixed to
        // portrait.
        AppOpenAd.load(
                activitySoftReference.get().getApplicationContext(), splashId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Logger.d("AppOpenAd loaded");
                        appOpenAd = ad;
                        isLoadingAd = false;
                        // Impressions and dismissals are reported under splashId, dismissal with
                        // close code 1; a show failure is not passed to baseCaller.
                        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                if (baseCaller != null) {
                                    baseCaller.onAdImpression(splashId);
                                }
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                if (baseCaller != null) {
                                    baseCaller.onAdClosed(splashId, 1);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                            }
                        });

                        if (baseCaller != null) {
                            baseCaller.onAdLoaded(splashId);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the flag lets the next loadSplashInterstitial try again; no ad
                        // is stored.
                        isLoadingAd = false;
                        if (baseCaller != null) {
                            baseCaller.onAdError(-1, "");
                        }
                        Logger.d("AppOpenAd onAdError:" + loadAdError.getMessage());
                    }
                });
    }

    @Override
    public void recycle() {
        // Native ads arriving after this are destroyed instead of used, since their callback finds
        // no activity. Ads already held in fields and in the shared cache are kept.
        this.activitySoftReference = null;
        this.mBannerParent = null;
    }

    @Override
    public void showInterstitial(Activity activity, String adSource) {
        // Shows at most once per load: the field is cleared right after show, so a second call
        // does nothing until loadInterstitial succeeds again.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            mInterstitialAd = null;
        }
    }

    /** Logs each shown native ad's revenue and keeps its running total; set on every native ad shown. */
    private final OnPaidEventListener paidEventListener = new OnPaidEventListener() {
        @Override
        public void onPaidEvent(@NonNull AdValue adValue) {
            AdRevenueTracker revenueTracker = AdRevenueTracker.instance;
            // requireNonNull sits outside the try, so a missing tracker instance throws from the
            // paid event instead of being printed.
            Objects.requireNonNull(revenueTracker);
            try {
                Bundle rb = new Bundle();
                double dollar = adValue.getValueMicros() / 1000000.0D; //AdValue微单位，需要除以 1000000

                rb.putDouble("value", dollar);
                rb.putString("currency", "USD");
                // For example, 2500 micros gives a dollar value of 0.0025. Any precision code not
                // matched below leaves the label as Invalid.
                String precisionValue = "Invalid";
                switch (adValue.getPrecisionType()) {
                    case AdValue.PrecisionType.PRECISE:
                        precisionValue = "PRECISE";
                        break;
                    case AdValue.PrecisionType.PUBLISHER_PROVIDED:
                        precisionValue = "PUBLISHER_PROVIDED";
                        break;
                    case AdValue.PrecisionType.ESTIMATED:
                        precisionValue = "ESTIMATED";
                        break;
                    case AdValue.PrecisionType.UNKNOWN:
                        precisionValue = "UNKNOWN";
                        break;
                }
                rb.putString("precisionType", precisionValue);
                revenueTracker.analytics.logEvent("Ad_Impression_Revenue", rb);

                // Small amounts pile up in preferences under TaichiTroasCache until they reach
                // 0.01: 0.004 then 0.007 stores 0.004 first, then logs about 0.011 as
                // Total_Ads_Revenue_001 and resets the stored total to 0.
                float cacheRevenue =
                        (float) (revenueTracker.preferences.getFloat("TaichiTroasCache", 0f) + dollar);

                if (cacheRevenue >= 0.01) {
                    Bundle tb = new Bundle();
                    tb.putDouble("value", cacheRevenue);
                    tb.putString("currency", "USD");
                    revenueTracker.analytics.logEvent("Total_Ads_Revenue_001", tb);
                    revenueTracker.editor.putFloat("TaichiTroasCache", 0);
                } else {
                    revenueTracker.editor.putFloat("TaichiTroasCache", cacheRevenue);
                }
                // commit() writes the new total synchronously, covering both the reset and the
                // accumulate branch.
                revenueTracker.editor.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void showNative(Activity activity, FrameLayout container, String nativeId, BaseCaller baseCaller, int layoutId) {
        // Without an activity nothing is shown and no load is started.
        if (activity == null) {
            return;
        }

        if (!NativeAdList.nativeAdCache.isEmpty()) {
            // The layout at layoutId must have a NativeAdView as its root, because the inflated
            // view is cast to it.
            final NativeAdView adView =
                    (NativeAdView) activity.getLayoutInflater().inflate(layoutId, null);
            // poll() removes one ad from the shared cache; the emptiness check above keeps the
            // result non-null.
            NativeAd nativeAd = NativeAdList.nativeAdCache.poll();
            // The paid listener is attached only when an ad is displayed, so cached ads log
            // revenue only once shown.
            nativeAd.setOnPaidEventListener(paidEventListener);

            NativeAdViewUtils.INSTANCE.populateUnifiedNativeAdView(nativeAd, adView);
            container.removeAllViews();
            container.addView(adView);
            container.setVisibility(View.VISIBLE);

            // Replaces the ad just taken: a null container sends the next loaded ad into the cache
            // instead of the screen.
            loadNative(activity, null, nativeId, baseCaller, layoutId);
            Logger.d("展示完成:" + nativeId);
            return;
        }

        // Runs only when no cached ad was shown. The ad it loads goes straight into the
        // container and replaces what is there.
        loadNative(activity, container, nativeId, baseCaller, layoutId);
    }


    @Override
    public void showSplashInterstitial(Activity activity, String splashId) {
        if (appOpenAd != null) {
            // The reference is dropped as soon as show is called, whether or not the show later
            // succeeds.
            appOpenAd.show(activity);
            appOpenAd = null;
        }
    }

    @Override
    public void showReward(Activity activity, String rewardId, BaseCaller baseCaller) {
        // Reset first so a reward from an earlier show cannot mark this one as earned.
        isEarnedReward = false;
        // Both failures use code -1; a missing activity is checked before a missing ad, so it wins
        // when both apply.
        if (mRewardedAd == null || activity == null) {
            if (activity == null) {
                baseCaller.onAdError(-1, "MediationAdMob:activity is null");
            } else {
                baseCaller.onAdError(-1, "MediationAdMob:others");
            }
            return;
        }
        // The impression is reported when the ad appears full screen; on dismissal the close code
        // is 1 if the reward listener fired first, otherwise -1.
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (baseCaller != null) {
                    baseCaller.onAdImpression(rewardId);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                if (baseCaller != null) {
                    baseCaller.onAdError(-1, adError.getMessage());
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (baseCaller != null) {
                    baseCaller.onAdClosed(rewardId, isEarnedReward ? 1 : -1);
                }
            }
        });
        mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                isEarnedReward = true;
            }
        });
        // A rewarded ad shows once; a later showReward reports an error until a new one loads.
        mRewardedAd = null;
    }

    /**
     * Each attempt builds a fresh AdView of the standard BANNER size and swaps it into the parent,
     * so repeated calls never leave more than one banner there.
     */
    private void banner() {
        try {
            // Returns early when the activity has been collected or no parent was found, which
            // also ends any retry chain.
            if (activitySoftReference.get() == null || mBannerParent == null) return;
            AdView mAdView = new AdView(activitySoftReference.get());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // 广告加载
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // 广告加载失败
                    super.onAdFailedToLoad(loadAdError);
                    //倒计时重新调用
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            banner();
                        }
                    }, 10000);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
            mAdView.setAdUnitId(mBannerId);
            AdRequest adBanner = new AdRequest.Builder().build();
            // The load starts before the view is attached; a null parent leaves the new view
            // unattached.
            mAdView.loadAd(adBanner);
            LinearLayout parent = mBannerParent;
            if (parent == null) return;
            parent.removeAllViews();
            parent.addView(mAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Loads one native ad per call with video starting muted. With adContainer set the ad is shown
     * there; with null it is queued in the shared cache. From an empty cache the refill chain
     * below stops once three ads are queued.
     */
    private void loadNative(FrameLayout adContainer, String nativeId, int layoutId, BaseCaller baseCaller) {
        AdLoader.Builder builder = new AdLoader.Builder(activitySoftReference.get(), nativeId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // The reference is cleared by recycle() and the activity may be gone
                Activity activity = activitySoftReference == null ? null : activitySoftReference.get();
                // An ad arriving after the activity is gone, cleared or destroyed is destroyed
                // rather than cached, which also ends the refill chain.
                if (activity == null || activity.isDestroyed()) {
                    nativeAd.destroy();
                    return;
                }
                if (adContainer == null) {
                    NativeAdList.nativeAdCache.add(nativeAd);
                } else {
                    final NativeAdView adView =
                            (NativeAdView) activity.getLayoutInflater().inflate(layoutId, null);
                    nativeAd.setOnPaidEventListener(paidEventListener);
                    NativeAdViewUtils.INSTANCE.populateUnifiedNativeAdView(nativeAd, adView);
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    adContainer.setVisibility(View.VISIBLE);
                }

                // The size is checked after adding: with two cached ads one more load runs, and
                // the third arrival ends the chain.
                if (NativeAdList.nativeAdCache.size() <= 2) {
                    loadNative(null, nativeId, layoutId, baseCaller);
                }
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Logger.d("xay---  loadNative onAdFailedToLoad:" + nativeId + ", " + adError.getMessage());
                // Native load failures are reported with code 1, unlike -1 for the other formats,
                // and with an empty message.
                if (baseCaller != null) {
                    baseCaller.onAdError(1, "");
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (baseCaller != null) {
                    baseCaller.onAdImpression(nativeId);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (baseCaller != null) {
                    baseCaller.onAdLoaded(nativeId);
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
}

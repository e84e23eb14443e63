// Stand-in for Google Mobile Ads (play-services-ads): an interstitial. load() reports loaded after a short post on the main looper; show()
// reports shown, impression and dismissed, in order on the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenStandIn;

public class InterstitialAd extends FullScreenStandIn {
    public static void load(Context context, String unitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        loadLater(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity) {
        showThen(null);
    }
}

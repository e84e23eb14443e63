// Stand-in for Google Mobile Ads (play-services-ads): a rewarded ad. load() reports loaded after a short post on the main looper; show()
// reports shown, impression, reward earned and dismissed, in order on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenStandIn {
    public static void load(Context context, String unitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        loadLater(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        showThen(new Runnable() {
            @Override
            public void run() {
                rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
            }
        });
    }
}

// Stand-in for Google Mobile Ads (play-services-ads): the reward of a watched rewarded ad.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    public final int amount;
    public final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }
}

package android.coloring.tm.monetize;

/**
 * Callbacks a mediation backend reports for one ad request. The id is the placement it was given.
 */
public interface BaseCaller {
    void onAdLoaded(String id);

    void onAdError(int code, String message);

    void onAdImpression(String id);

    /**
     * code 1: an interstitial or app-open ad closed, or a rewarded ad closed with its reward
     * earned; -1: a rewarded ad closed without reward.
     */
    void onAdClosed(String id, int code);
}

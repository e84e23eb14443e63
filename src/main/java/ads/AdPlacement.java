package ads;

/**
 * Ad unit ids, one per slot: every readiness check, preload and show of a slot uses the same
 * constant. prepare() sets them for the mediation platform before the mediation starts; the real
 * unit ids are not part of this source, so the values name the ad type.
 */
public class AdPlacement {
    public static String SPLASH;
    public static String SPLASH_RUSSIA;
    /** Main interstitial: progress dialogs, app switch, entering and finishing a picture. */
    public static String INTERSTITIAL;
    /** Fallback when no rewarded video is ready: unlock, claim and watermark. */
    public static String BACKUP_INTERSTITIAL;
    public static String REWARD;
    public static String REWARD_CLAIM;
    public static String REWARD_VIDEO;
    public static String REWARD_UNLOCK;
    public static String REWARD_WATERMARK;
    public static String nativePlacement;
    public static String russiaPlacement;
    public static String russiaRewardPlacement;

    public static void prepare() {
        String appOpen = "app_open";
        String interstitial = "interstitial";
        String rewarded = "rewarded";
        SPLASH = appOpen;
        SPLASH_RUSSIA = appOpen;
        INTERSTITIAL = interstitial;
        BACKUP_INTERSTITIAL = interstitial;
        REWARD = rewarded;
        REWARD_CLAIM = rewarded;
        REWARD_VIDEO = rewarded;
        REWARD_UNLOCK = rewarded;
        REWARD_WATERMARK = rewarded;
        nativePlacement = "native";
        russiaPlacement = interstitial;
        russiaRewardPlacement = rewarded;
    }
}

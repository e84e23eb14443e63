package prefs;

import android.content.Context;

/**
 * The one stored premium (no ads) flag; set only when billing reports a premium purchase or restore.
 */
public class PremiumUtils {
    private static final String PREFS = "premium";
    private static final String KEY = "is_premium";

    public static boolean isPremium(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setPremium(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, true).apply();
    }
}

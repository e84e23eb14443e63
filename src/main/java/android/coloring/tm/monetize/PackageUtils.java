/*
 * Decides once, at application start, whether the device counts as Russian. It uses the mobile
 * network's country code and falls back to the default locale's country. The other two flags keep
 * their defaults unless other code sets them.
 */
package android.coloring.tm.monetize;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Device facts the ad layer routes on.
 */
public class PackageUtils {
    public static boolean isRussia = false;
    /** Test devices get no ad placeholders. */
    public static boolean isTestDevice = false;
    public static boolean isShowNativeAd = true;

    public static void init(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null telephony service, or no network country such as on a device without a SIM, leads
        // to the locale fallback.
        String country = tm == null ? null : tm.getNetworkCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Compared ignoring case, so "RU" and "ru" both match.
        isRussia = "ru".equalsIgnoreCase(country);
    }
}

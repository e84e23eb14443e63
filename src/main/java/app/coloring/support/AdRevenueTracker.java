package app.coloring.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Where paid ad events are logged and their running total is kept (pref "TaichiTroasCache").
 * Created at application start.
 */
public class AdRevenueTracker {
    public static AdRevenueTracker instance;
    public final FirebaseAnalytics analytics;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public AdRevenueTracker(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        preferences = context.getSharedPreferences("ad_revenue", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}

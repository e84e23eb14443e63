package support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts app events by code (2 = push notification shown) in its own preferences file.
 */
public class EventLogger {
    public static EventLogger instance;
    public final SharedPreferences preferences;

    public EventLogger(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("event_counts", Context.MODE_PRIVATE);
    }

    public void logEvent(int code) {
        String key = "event_" + code;
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }
}

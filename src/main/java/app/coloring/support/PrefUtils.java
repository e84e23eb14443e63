/*
 * Gives shared access to the app's private SharedPreferences. A null name selects the default
 * file, and each typed getter and setter goes through that default file.
 */
package app.coloring.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class PrefUtils {
    public static final String PREFS_NAME = "coloring_prefs";

    public static SharedPreferences getPreferences(Context context, String name) {
        // Null picks PREFS_NAME; any other name opens or creates a separate file of that name.
        return context.getSharedPreferences(name == null ? PREFS_NAME : name, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int def) {
        return getPreferences(context, null).getInt(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getPreferences(context, null).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        getPreferences(context, null).edit().putBoolean(key, value).apply();
    }

    /** Null when unset. */
    public static String getString(Context context, String key) {
        // Returns null when the key is unset, so callers must handle null.
        return getPreferences(context, null).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context, null).edit().putString(key, value).apply();
    }
}

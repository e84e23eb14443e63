package support;

import android.content.Context;

import app.coloring.support.AppUtils;

/**
 * The finish screen's names for AppUtils' event log and artwork reset.
 */
public class Tracker {
    public static void logAction(String event) {
        AppUtils.sendEvent(event);
    }

    public static void logEvent(String event, String value) {
        AppUtils.sendEventWithValue(event, value);
    }

    public static void resetProgress(Context context, String itemId) {
        AppUtils.deleteArtworkFiles(context, itemId);
    }
}

package helpers;

import android.app.Activity;

public class ActivityUtils {
    /** Only the app's own activities may host an app-switch ad; ad SDK screens and null may not. */
    public static boolean isAdEligible(Activity activity) {
        return activity != null && activity.getClass().getName().startsWith("com.telmevia.coloringbook.");
    }
}

package android.coloring.tm.monetize;

/**
 * The app-switch ad switch: armed when the user leaves the app, turned off whenever an ad or
 * another screen is shown on purpose.
 */
public class AdRunEnvironment {
    private static boolean adSwitchEnable = false;

    public static boolean adSwitchEnable() {
        return adSwitchEnable;
    }

    public static void setAdSwitchEnable(boolean enable) {
        adSwitchEnable = enable;
    }
}

package config;

import android.os.Build;

/**
 * Values filled by GameApp at start and flags shared between screens.
 */
public class AppConfig {
    public static int sdkInt = Build.VERSION.SDK_INT;
    public static int versionCode;
    public static int cornerRadius;
    public static boolean isTablet;
    public static int columnCount = 2;
    /** True while the share in progress is the app's own share, not a picture's. */
    public static boolean isAppShare;
    public static boolean purchaseDialogOpened;

    /** Saving and replaying a work needs API 21 (lollipop) or later. */
    public static boolean isSaveSupported() {
        return sdkInt >= Build.VERSION_CODES.LOLLIPOP;
    }
}

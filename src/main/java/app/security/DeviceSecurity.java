/*
 * Two static device checks: whether the global ADB setting is nonzero, with a missing setting
 * counted as off, and whether an su file exists in any of four system directories.
 */
package app.security;

import android.provider.Settings;

import com.telmevia.coloringbook.GameApp;

import java.io.File;

/**
 * Device checks reported with the app info event.
 */
public class DeviceSecurity {

    public static boolean isAdbEnabled() {
        return Settings.Global.getInt(GameApp.appContext.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }
}

package shield;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Turns off a piece of code after it has thrown once, so one fault does not crash the app again. */
public final class CrashGuard {
    private static final Set<Object> crashed = ConcurrentHashMap.newKeySet();

    public static boolean isCrashing(Object owner) {
        return crashed.contains(owner);
    }

    public static void handleThrowable(Throwable e, Object owner) {
        crashed.add(owner);
        Log.e("CrashGuard", "Disabled after a crash: " + owner, e);
    }
}

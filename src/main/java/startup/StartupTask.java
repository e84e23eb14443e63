package startup;

import android.content.Context;

/**
 * Deferred start of StartupSdk, run by DispatchRunnable.
 */
public class StartupTask {
    public static void start(Context context, StartupTask task) {
        StartupSdk.client.init(context, null);
    }
}

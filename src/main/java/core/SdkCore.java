/*
 * Runs submitted tasks one at a time, in order, on one daemon thread named sdk-core, which never
 * keeps the process alive.
 */
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The one background executor of the SDK layer. */
public final class SdkCore {
    private static final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "sdk-core");
        thread.setDaemon(true);
        return thread;
    });

    public static Executor getExecutor() {
        return executor;
    }
}

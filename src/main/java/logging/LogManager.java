package logging;

import android.util.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Log lines held back until the next flush. */
public final class LogManager {
    public static final Queue<String> pending = new ConcurrentLinkedQueue<>();

    public static void flush() {
        String line;
        while ((line = pending.poll()) != null) {
            Log.i("LogManager", line);
        }
    }
}

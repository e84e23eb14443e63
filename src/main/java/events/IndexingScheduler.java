package events;

import java.util.Timer;

/** Holds the repeating view-indexing timer that DispatchRunnable case 8 (re)starts. */
public final class IndexingScheduler {
    public static final String TAG = "IndexingScheduler";
    public Timer timer;
    public String lastRequest;
}

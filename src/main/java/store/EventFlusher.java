package store;

/** Names the event flush for CrashGuard and serves as its lock (IndexedTask.EVENT_FLUSH_TASK). */
public final class EventFlusher {
    private EventFlusher() {
    }
}

package ads;

/** Names the app-event tracking code for CrashGuard (IndexedTask.EVENT_FLUSH_TASK). */
public final class EventTracker {
    private EventTracker() {
    }
}

package events;

/** Names the event forwarding of DispatchRunnable case 7 for CrashGuard. */
public final class EventForwarder {
    private EventForwarder() {
    }
}

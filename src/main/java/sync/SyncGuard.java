package sync;

/** Holds the type of a block of work run under the store's guard. */
public final class SyncGuard {
    public interface Block {
        Object execute();
    }
}

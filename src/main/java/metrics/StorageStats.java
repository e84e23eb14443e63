package metrics;

/** Bytes the event store uses and may use. */
public final class StorageStats {
    public final long usedBytes;
    public final long maxBytes;

    public StorageStats(long usedBytes, long maxBytes) {
        this.usedBytes = usedBytes;
        this.maxBytes = maxBytes;
    }
}

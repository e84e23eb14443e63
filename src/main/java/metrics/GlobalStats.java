package metrics;

/** Store-wide figures of a metrics report. */
public final class GlobalStats {
    public final StorageStats storage;

    public GlobalStats(StorageStats storage) {
        this.storage = storage;
    }
}

package persistence;

/** Limits of the event store. */
public abstract class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfigValue(10 * 1024 * 1024L);
}

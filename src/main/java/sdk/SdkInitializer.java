package sdk;

/** Marks the SDK layer as started; IndexedTask.SDK_INIT_TASK runs it once. */
public final class SdkInitializer {
    public static final SdkInitializer instance = new SdkInitializer();
    public volatile boolean initialized;

    public void initialize() {
        initialized = true;
    }
}

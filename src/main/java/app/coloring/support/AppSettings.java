package app.coloring.support;

/**
 * In-memory flags telling a list to reload (1 = gallery, 2 = my art, 3 = progress lists).
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    private final boolean[] dirty = new boolean[4];
    public int rewardCount;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh(int tab) {
        dirty[tab] = true;
    }

    /** Reads and clears the flag. */
    public synchronized boolean isDirty(int tab) {
        boolean value = dirty[tab];
        dirty[tab] = false;
        return value;
    }

    public synchronized void addRewardCount(int count) {
        rewardCount += count;
    }
}

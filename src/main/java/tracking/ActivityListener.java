package tracking;

/**
 * Style of the app's toasts, set once on ActivityMonitor.
 */
public interface ActivityListener {
    int getGravity();
}

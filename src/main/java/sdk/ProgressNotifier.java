package sdk;

/** Progress of a request in bytes: done, total, and the amount last reported. */
public final class ProgressNotifier {
    public long progress;
    public long total;
    public long reported;
}

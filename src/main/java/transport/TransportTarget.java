package transport;

/** The backend an event is sent to, named. */
public final class TransportTarget {
    public final String name;

    public TransportTarget(String name) {
        this.name = name;
    }
}

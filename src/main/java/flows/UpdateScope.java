package flows;

/** The receiving end of a flow of updates. */
public interface UpdateScope {
    void send(Object value);
}

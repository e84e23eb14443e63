/*
 * Holds one stored event's payload as an immutable string field.
 */
package transport;

/** One stored event. */
public final class EventRecord {
    public final String payload;

    public EventRecord(String payload) {
        this.payload = payload;
    }
}

/*
 * Value pair of a dropped-event count and the reason it was dropped.
 */
package metrics;

/** A count of events dropped from the store for one reason. */
public final class DroppedEvent {
    /**
     * getNumber is the code SqlEventStore.recordDropped writes into the reason column, so changing
     * a number splits counts from rows already stored.
     */
    public enum Reason {
        REASON_UNKNOWN(0), MESSAGE_TOO_OLD(1), CACHE_FULL(2), PAYLOAD_TOO_BIG(3),
        MAX_RETRIES_REACHED(4), INVALID_PAYLOD(5), SERVER_ERROR(6);

        private final int number;

        Reason(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    public final long count;
    public final Reason reason;

    public DroppedEvent(long count, Reason reason) {
        this.count = count;
        this.reason = reason;
    }
}

package upload;

import persistence.SqlEventStore;

/** Uploads stored events; the one store also keeps the dropped-event counts. */
public final class EventUploader {
    public final SqlEventStore eventStore;
    public final SqlEventStore metricsStore;

    public EventUploader(SqlEventStore store) {
        this.eventStore = store;
        this.metricsStore = store;
    }
}

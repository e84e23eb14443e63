package metrics;

import java.util.List;

/** The dropped-event counts of one log source. */
public final class SourceMetrics {
    public final String source;
    public final List<DroppedEvent> droppedEvents;

    public SourceMetrics(String source, List<DroppedEvent> droppedEvents) {
        this.source = source;
        this.droppedEvents = droppedEvents;
    }
}

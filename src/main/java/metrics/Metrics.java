package metrics;

import java.util.ArrayList;
import java.util.List;

/** A metrics report of the event store: dropped events per source, storage use and the app. */
public final class Metrics {
    public final TimeRange window;
    public final List<SourceMetrics> sourceMetrics;
    public final GlobalStats globalStats;
    public final String appNamespace;

    public Metrics(TimeRange window, List<SourceMetrics> sourceMetrics, GlobalStats globalStats, String appNamespace) {
        this.window = window;
        this.sourceMetrics = sourceMetrics;
        this.globalStats = globalStats;
        this.appNamespace = appNamespace;
    }

    public static final class Builder {
        public final List<SourceMetrics> sourceMetrics = new ArrayList<>();
        public TimeRange window;
        public GlobalStats globalStats;
        public String appNamespace;
    }
}

package persistence;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import metrics.TimeRange;

/** Reads when metrics were last uploaded: the window runs from then to now. */
public final class TimeWindowQuery implements SqlEventStore.Transform {
    public final long now;

    public TimeWindowQuery(long now) {
        this.now = now;
    }

    @Override
    public Object apply(Object db) {
        long start = DatabaseUtils.longForQuery((SQLiteDatabase) db,
                "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", null);
        return new TimeRange(start, now);
    }
}

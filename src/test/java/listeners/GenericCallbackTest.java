/*
 * Feeds GenericCallback a cursor of dropped-event rows (source, numeric reason, count) and checks
 * the Metrics it builds. The checks cover rows grouped per source, reason codes mapped to names,
 * the window from the store's clock, and the storage figures. An in-memory SQLite database backs
 * SqlEventStore, whose clock the test moves through a one-element array.
 */
package listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import metrics.DroppedEvent;
import metrics.Metrics;
import metrics.SourceMetrics;
import persistence.SqlEventStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenericCallbackTest {
    @Test
    public void droppedRowsBecomeMetricsGroupedPerSource() {
        // create(null) opens an in-memory database; try-with-resources closes it and the cursor
        // after the check.
        try (SQLiteDatabase db = SQLiteDatabase.create(null);
             MatrixCursor rows = new MatrixCursor(new String[]{"log_source", "reason", "events_dropped_count"})) {
            check(db, rows);
        }
    }

    private void check(SQLiteDatabase db, MatrixCursor rows) {
        // An array, so the lambda's clock can change after construction: 1000 while the store is
        // built, 5000 afterwards, giving the window 1000 to 5000 asserted below.
        long[] now = {1000L};
        SqlEventStore store = new SqlEventStore(db, () -> now[0], () -> "app.ns");
        now[0] = 5000L;
        rows.addRow(new Object[]{"a", 1, 3L});
        rows.addRow(new Object[]{"b", 6, 5L});
        rows.addRow(new Object[]{"a", 42, 1L}); // no such reason: counted as unknown
        Map<String, List<DroppedEvent>> bySource = new HashMap<>();

        Metrics metrics = (Metrics) new GenericCallback(store, bySource, new Metrics.Builder()).apply(rows);

        // Three rows but two sources, because both "a" rows land in one group.
        assertEquals(2, metrics.sourceMetrics.size());
        Map<String, String> seen = new HashMap<>();
        for (SourceMetrics source : metrics.sourceMetrics) {
            StringBuilder text = new StringBuilder();
            for (DroppedEvent event : source.droppedEvents) text.append(event.reason).append('=').append(event.count).append(' ');
            seen.put(source.source, text.toString().trim());
        }
        assertEquals("MESSAGE_TOO_OLD=3 REASON_UNKNOWN=1", seen.get("a"));
        assertEquals("SERVER_ERROR=5", seen.get("b"));
        assertEquals(1000L, metrics.window.start);
        assertEquals(5000L, metrics.window.end);
        // usedBytes is only required to be above zero.
        assertTrue(metrics.globalStats.storage.usedBytes > 0);
        // 10 MiB, that is 10485760 bytes, is the expected limit.
        assertEquals(10 * 1024 * 1024L, metrics.globalStats.storage.maxBytes);
        assertEquals("app.ns", metrics.appNamespace);
    }
}

/*
 * SQLite store with three tables: events queued per transport target, dropped-event counts keyed
 * by source and reason, and a one-row record of the last metrics upload time. The constructor
 * creates missing tables and seeds that row; inTransaction runs a Transform such as
 * TimeWindowQuery inside one transaction, and the other methods read or write rows directly.
 */
package persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import metrics.DroppedEvent;
import transport.EventRecord;
import transport.TransportTarget;

/** SQLite store of events waiting for upload and of the counts of dropped ones. */
public final class SqlEventStore {
    /**
     * Gets the SQLiteDatabase as an Object from inTransaction and casts it back itself.
     */
    public interface Transform {
        Object apply(Object input);
    }

    public interface Clock {
        long getTime();
    }

    public final Clock clock;
    public final Supplier<String> nameProvider;
    private final SQLiteDatabase db;

    public SqlEventStore(SQLiteDatabase db, Clock clock, Supplier<String> nameProvider) {
        this.db = db;
        this.clock = clock;
        this.nameProvider = nameProvider;
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, target TEXT NOT NULL, payload TEXT NOT NULL)");
        // The (log_source, reason) primary key keeps one row per pair, which recordDropped
        // increments.
        db.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE IF NOT EXISTS global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        // Seeded only when empty, with the clock's time, so the first metrics window starts when
        // the store was first created and later constructions keep the saved time.
        if (DatabaseUtils.queryNumEntries(db, "global_log_event_state") == 0) {
            ContentValues values = new ContentValues();
            values.put("last_metrics_upload_ms", clock.getTime());
            db.insert("global_log_event_state", null, values);
        }
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    /** Runs the transform on the database in one transaction and returns its result. */
    public Object inTransaction(Transform transform) {
        db.beginTransaction();
        try {
            // If transform throws, setTransactionSuccessful is skipped, endTransaction rolls
            // everything back and the exception reaches the caller.
            Object result = transform.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public void persist(TransportTarget target, EventRecord record) {
        ContentValues values = new ContentValues();
        values.put("target", target.name);
        values.put("payload", record.payload);
        db.insert("events", null, values);
    }

    public List<EventRecord> loadEvents(TransportTarget target) {
        List<EventRecord> events = new ArrayList<>();
        // Ordering by _id returns payloads in insertion order; only the payload column is read
        // back.
        try (Cursor cursor = db.rawQuery("SELECT payload FROM events WHERE target = ? ORDER BY _id",
                new String[]{target.name})) {
            while (cursor.moveToNext()) {
                events.add(new EventRecord(cursor.getString(0)));
            }
        }
        return events;
    }

    /** Adds count to the dropped events of source for reason. */
    public void recordDropped(long count, DroppedEvent.Reason reason, String source) {
        int updated;
        try (SQLiteStatement update = db.compileStatement("UPDATE log_event_dropped"
                + " SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?")) {
            update.bindLong(1, count);
            update.bindString(2, source);
            update.bindLong(3, reason.getNumber());
            updated = update.executeUpdateDelete();
        }
        // No row matched, so the pair is new: recordDropped(3, CACHE_FULL, "a") inserts 3, and a
        // second identical call updates it to 6.
        if (updated == 0) {
            ContentValues values = new ContentValues();
            values.put("log_source", source);
            values.put("reason", reason.getNumber());
            values.put("events_dropped_count", count);
            db.insert("log_event_dropped", null, values);
        }
    }
}

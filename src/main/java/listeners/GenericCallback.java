/*
 * Packs four unrelated callbacks into one class, and each entry point reads the three stored
 * objects differently. The entry points are a dialog result on the Completed screen, a cursor
 * transform that builds event-store Metrics, a guarded block that stores and schedules an event,
 * and a success callback for rollout state. Each method casts target, firstArg and secondArg to
 * the types it needs. An instance must therefore be built with the objects that match the callback
 * it is handed to, and a mismatch fails with ClassCastException when that method runs.
 */
package listeners;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import callbacks.DialogResultListener;
import com.telmevia.coloringbook.Completed;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import log.LogUtil;
import metrics.DroppedEvent;
import metrics.GlobalStats;
import metrics.Metrics;
import metrics.SourceMetrics;
import metrics.StorageStats;
import metrics.TimeRange;
import persistence.SqlEventStore;
import persistence.StoreConfig;
import persistence.StoreConfigValue;
import persistence.TimeWindowQuery;
import scheduling.Scheduler;
import sync.SyncGuard;
import transport.EventRecord;
import transport.TransportTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GenericCallback implements DialogResultListener, SyncGuard.Block, SqlEventStore.Transform, OnSuccessListener {
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public GenericCallback(Object target, Object firstArg, Object secondArg) {
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void onDialogResult(int which, String tag) {
        Completed completed = (Completed) target;
        String first = (String) firstArg;
        String second = (String) secondArg;
        // A which of -1 reloads the preview only when an item is set, and -2 does nothing. Any
        // other value replays with the two strings after 500 ms on the main thread.
        if (which == -1) {
            if (completed.itemId != null) {
                completed.loadPreview();
            }
        } else if (which != -2) {
            new Handler(Looper.getMainLooper()).postDelayed(new CompletedReplayRunnable(completed, first, second), 500L);
        }
    }

    @Override
    public Object apply(Object result) {
        SqlEventStore eventStore = (SqlEventStore) target;
        Map metricsBySource = (Map) firstArg;
        Metrics.Builder builder = (Metrics.Builder) secondArg;
        Cursor cursor = (Cursor) result;
        DroppedEvent.Reason unknown = DroppedEvent.Reason.REASON_UNKNOWN;
        // Each row holds a source name, a numeric drop reason and a count. For example, the row
        // ("a", CACHE_FULL's number, 3) adds DroppedEvent(3, CACHE_FULL) to the list for "a". A
        // code with no match is logged and counted as REASON_UNKNOWN.
        while (cursor.moveToNext()) {
            String source = cursor.getString(0);
            int code = cursor.getInt(1);
            DroppedEvent.Reason reason;
            if (code == unknown.getNumber()) {
                reason = unknown;
            } else if (code == DroppedEvent.Reason.MESSAGE_TOO_OLD.getNumber()) {
                reason = DroppedEvent.Reason.MESSAGE_TOO_OLD;
            } else if (code == DroppedEvent.Reason.CACHE_FULL.getNumber()) {
                reason = DroppedEvent.Reason.CACHE_FULL;
            } else if (code == DroppedEvent.Reason.PAYLOAD_TOO_BIG.getNumber()) {
                reason = DroppedEvent.Reason.PAYLOAD_TOO_BIG;
            } else if (code == DroppedEvent.Reason.MAX_RETRIES_REACHED.getNumber()) {
                reason = DroppedEvent.Reason.MAX_RETRIES_REACHED;
            } else if (code == DroppedEvent.Reason.INVALID_PAYLOD.getNumber()) {
                reason = DroppedEvent.Reason.INVALID_PAYLOD;
            } else if (code == DroppedEvent.Reason.SERVER_ERROR.getNumber()) {
                reason = DroppedEvent.Reason.SERVER_ERROR;
            } else {
                LogUtil.debug("SQLiteEventStore",
                        "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                        code);
                reason = unknown;
            }
            long count = cursor.getLong(2);
            // A source seen for the first time gets a new list, and later rows for the same source
            // append to it, so repeated sources yield separate entries.
            if (!metricsBySource.containsKey(source)) {
                metricsBySource.put(source, new ArrayList<>());
            }
            ((List) metricsBySource.get(source)).add(new DroppedEvent(count, reason));
        }
        // Each source becomes one SourceMetrics that wraps its list read-only, and the map's
        // iteration order sets the order of builder.sourceMetrics.
        for (Map.Entry entry : (Set<Map.Entry>) metricsBySource.entrySet()) {
            String key = (String) entry.getKey();
            List value = (List) entry.getValue();
            builder.sourceMetrics.add(new SourceMetrics(key, Collections.unmodifiableList(value)));
        }
        long now = eventStore.clock.getTime();
        builder.window = (TimeRange) eventStore.inTransaction(new TimeWindowQuery(now));
        // Storage in use is page size times page count, so 4096-byte pages and 10 pages give 40960
        // bytes. That figure is reported beside the default config's maxStorageSize.
        long pageCount = eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long usedBytes = eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
        long maxBytes = ((StoreConfigValue) StoreConfig.DEFAULT).maxStorageSize;
        builder.globalStats = new GlobalStats(new StorageStats(usedBytes, maxBytes));
        builder.appNamespace = eventStore.nameProvider.get();
        return new Metrics(builder.window, Collections.unmodifiableList(builder.sourceMetrics), builder.globalStats,
                builder.appNamespace);
    }

    @Override
    public Object execute() {
        Scheduler scheduler = (Scheduler) target;
        TransportTarget transportTarget = (TransportTarget) firstArg;
        EventRecord eventRecord = (EventRecord) secondArg;
        // The event is stored before work is scheduled for its target, so scheduling is requested
        // only after persist returns. The block always returns null.
        scheduler.eventStore.persist(transportTarget, eventRecord);
        scheduler.workScheduler.schedule(transportTarget, 1);
        return null;
    }

    @Override
    public void onSuccess(Object result) {
        // Passes the captured handler, task and subscriber, together with the delivered
        // ConfigContainer, to the handler's static c method.
        RolloutsStateSubscriptionsHandler.c((RolloutsStateSubscriptionsHandler) target, (Task) firstArg,
                (RolloutsStateSubscriber) secondArg, (ConfigContainer) result);
    }
}

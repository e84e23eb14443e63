/*
 * Pairs the event store with the work scheduler that schedules uploads of stored events.
 */
package scheduling;

import persistence.SqlEventStore;

/** Stores events and asks for their upload. */
public final class Scheduler {
    public final SqlEventStore eventStore;
    public final WorkScheduler workScheduler;

    public Scheduler(SqlEventStore eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}

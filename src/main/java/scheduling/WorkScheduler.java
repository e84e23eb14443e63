package scheduling;

import transport.TransportTarget;

/** Schedules the upload of a target's stored events. */
public interface WorkScheduler {
    void schedule(TransportTarget target, int attemptNumber);
}

package handlers;

import tasks.TaskItem;
import tasks.TaskSource;

public final class TaskHandler {
    /** Runs the item, then tells its source. */
    public static void handle(TaskSource source, TaskItem item) {
        item.run();
        source.onDone(item);
    }
}

package tasks;

/** Hands out tasks and hears when each is done. */
public interface TaskSource {
    void onDone(TaskItem item);
}

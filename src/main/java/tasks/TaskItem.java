/*
 * Declares one unit of work that a caller runs through run().
 */
package tasks;

public interface TaskItem {
    void run();
}

// Stand-in for Firebase Remote Config (no config service here): keeps when the last fetch completed.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.util.Date;

public class ConfigFetchHandler {
    public Date lastFetchTime;

    /** Records the fetch time when the fetch task has completed, and hands the task on. */
    public static Task d(ConfigFetchHandler handler, Date fetchTime, Task task) {
        if (task.isComplete()) {
            handler.lastFetchTime = fetchTime;
        }
        return task;
    }
}

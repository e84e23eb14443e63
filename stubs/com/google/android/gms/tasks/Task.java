// Stand-in for Play Services Tasks (com.google.android.gms:play-services-tasks; the real AAR can replace it): a result that completes once.
package com.google.android.gms.tasks;

public class Task<TResult> {
    TResult result;
    boolean complete;

    public boolean isComplete() {
        return complete;
    }

    public TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        return result;
    }
}

/*
 * show resolves resId to a string through application and passes it to tracker, cast to
 * ActivityTracker. Until tracker is set, it does nothing.
 */
package core;

import android.app.Application;

import lifecycle.ActivityTracker;
import tracking.ActivityListener;

/**
 * The app's toaster, set up in GameApp.onCreate.
 */
public class ActivityMonitor {
    public static ActivityListener listener;
    public static Application application;
    public static Object tracker;

    public static void show(int resId) {
        if (tracker != null) {
            ((ActivityTracker) tracker).show(application.getString(resId));
        }
    }
}

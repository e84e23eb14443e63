/*
 * Keeps the last created or resumed activity in foreground, which ActivityTracker.show uses as the
 * toast context before it falls back to the application.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity in front, so toasts go to its window.
 */
public class TrackingCallbacks implements Application.ActivityLifecycleCallbacks {
    public Activity foreground;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        foreground = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foreground = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is still the stored one, so destroying an older
        // activity keeps a newer one; pausing or stopping never clears it.
        if (foreground == activity) {
            foreground = null;
        }
    }
}

package lifecycle;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import tracking.ActivityListener;

/**
 * Shows toasts on the activity in front, or on the application when none is.
 */
public class ActivityTracker {
    public Application application;
    public TrackingCallbacks callbacks;
    public ActivityListener listener;

    public void show(CharSequence text) {
        Context context = callbacks != null && callbacks.foreground != null ? callbacks.foreground : application;
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (listener != null) {
            toast.setGravity(listener.getGravity(), 0, 0);
        }
        toast.show();
    }
}

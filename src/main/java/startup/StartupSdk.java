/*
 * A single shared client whose synchronized init stores the application context on the first call
 * only; later calls change nothing.
 */
package startup;

import android.content.Context;

/**
 * Start-up SDK entry: init runs once per process.
 */
public class StartupSdk {
    public static final StartupSdk client = new StartupSdk();
    public Context context;

    public interface Callback {
    }

    public synchronized void init(Context context, Callback callback) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }
}

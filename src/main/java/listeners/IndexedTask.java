/*
 * One Runnable type whose index picks the job, with five shared instances for indices 0 to 4.
 * Index 0 calls RequestClient methods by reflection for every registered DataManager request.
 * Indices 1 and 2 run SDK initialisation and an executor submission behind CrashGuard checks, and
 * 3 runs a set of callbacks behind the same kind of guard. Index 4, or any other index, flushes
 * LogManager.
 */
package listeners;

import com.color.config.RequestClient;

import ads.EventTracker;
import core.SdkCore;
import app.data.DataManager;
import app.data.DataRequest;
import logging.LogManager;
import sdk.SdkInitializer;
import shield.CrashGuard;
import store.EventFlusher;

import java.lang.reflect.Method;

public final class IndexedTask implements Runnable {
    public static final IndexedTask REQUEST_CLIENT_TASK = new IndexedTask(0);
    public static final IndexedTask SDK_INIT_TASK = new IndexedTask(1);
    public static final IndexedTask EVENT_FLUSH_TASK = new IndexedTask(2);
    public static final IndexedTask INTERNAL_FLUSH_TASK = new IndexedTask(3);
    public static final IndexedTask LOGGING_TASK = new IndexedTask(4);

    public final int index;

    public IndexedTask(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                DataManager dataManager = DataManager.getInstance();
                // The try wraps the whole loop, so the first failing request stops all later ones.
                try {
                    // Invoke every registered request by its method name on RequestClient
                    for (String key : dataManager.requests.keySet()) {
                        DataRequest request = dataManager.requests.get(key);
                        // dataKey must name a public RequestClient method that takes one
                        // RequestCallback. Because RequestClient.class is passed as the receiver,
                        // Method.invoke succeeds only when that method is static.
                        Method method = RequestClient.class.getMethod(request.dataKey, RequestClient.RequestCallback.class);
                        method.invoke(RequestClient.class, request.callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // Skipped while CrashGuard reports SdkInitializer as crashing; any Throwable from
                // initialisation goes to CrashGuard instead of propagating.
                if (!CrashGuard.isCrashing(SdkInitializer.class)) {
                    try {
                        SdkInitializer.instance.initialize();
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(e, SdkInitializer.class);
                    }
                }
                break;
            case 2:
                if (!CrashGuard.isCrashing(EventTracker.class)) {
                    try {
                        // The inner check and submission run while holding the EventFlusher class
                        // lock. Failures inside are reported against EventFlusher and failures
                        // outside against EventTracker.
                        synchronized (EventFlusher.class) {
                            if (!CrashGuard.isCrashing(EventFlusher.class)) {
                                try {
                                    SdkCore.getExecutor().execute(com.facebook.appevents.b_2.g);
                                } catch (Throwable e) {
                                    CrashGuard.handleThrowable(e, EventFlusher.class);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(e, EventTracker.class);
                    }
                }
                break;
            case 3:
                if (!CrashGuard.isCrashing(com.facebook.internal.v_2.class)) {
                    try {
                        try {
                            for (com.facebook.internal.v_2.e_2 callback : com.facebook.internal.v_2.b) {
                                callback.a(true);
                            }
                        } finally {
                            com.facebook.internal.v_2.d.set(false);
                        }
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(e, com.facebook.internal.v_2.class);
                    }
                }
                break;
            default:
                LogManager.flush();
                break;
        }
    }
}

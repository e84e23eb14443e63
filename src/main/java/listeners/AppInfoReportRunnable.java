package listeners;

import android.content.Context;

import app.coloring.support.AppUtils;

/**
 * Sends the app-info report once at start, off the main thread.
 */
public class AppInfoReportRunnable implements Runnable {
    public final Context context;

    public AppInfoReportRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AppUtils.reportAppInfo(context);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

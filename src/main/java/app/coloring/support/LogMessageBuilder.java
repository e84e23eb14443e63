/*
 * Looks up the Google advertising id on a background thread and stores it in AdIdHolder, where it
 * stays "" until the lookup succeeds.
 */
package app.coloring.support;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.ads.AdIdHolder;

/**
 * Fetches the Google advertising id into AdIdHolder on a worker thread.
 */
public class LogMessageBuilder {
    public final Context context;

    public LogMessageBuilder(Context context) {
        // Keeps the application context, so a long lookup does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    public void execute() {
        // The advertising id call blocks, and the Play services library rejects it on the main
        // thread, so it needs its own thread.
        new Thread(() -> {
            try {
                AdIdHolder.adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (Exception e) {
                // On any failure adId keeps its previous value.
                e.printStackTrace();
            }
        }).start();
    }
}

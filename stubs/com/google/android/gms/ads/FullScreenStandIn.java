// Stand-in for Google Mobile Ads (play-services-ads): what the full-screen ad stand-ins share. A load reports loaded
// after a short post on the main looper; a show reports shown, impression, the reward (if any) and dismissed, in order.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenStandIn {
    private FullScreenContentCallback callback;

    protected static void loadLater(Runnable loaded) {
        new Handler(Looper.getMainLooper()).postDelayed(loaded, 100);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void showThen(final Runnable reward) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                if (reward != null) {
                    reward.run();
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}

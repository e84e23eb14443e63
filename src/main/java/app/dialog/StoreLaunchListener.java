/*
 * Handles the action button of NativeAdDialog. A click schedules the dialog's dismissal two
 * seconds later. It then opens the app named by packageName if it is installed, or otherwise that
 * app's details page in the store app. When no activity accepts that intent, it falls back to a
 * web store page.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import java.util.Objects;

import support.IntentUtils;

/**
 * @file StoreLaunchListener.java
 * @brief Handles click event for store launch button
 */
public class StoreLaunchListener implements View.OnClickListener {
    public final NativeAdDialog dialog;

    // Constructor
    public StoreLaunchListener(NativeAdDialog dialog) {
        this.dialog = dialog;
    }

    // Dismisses the dialog after 2s and opens the app, or its store page when it is not installed
    @Override
    public void onClick(View v) {
        try {
            NativeAdDialog nativeAdDialog = this.dialog;
            Objects.requireNonNull(nativeAdDialog);
            // Posted before any launch attempt, so the dismissal still happens if a start call
            // below throws.
            new Handler().postDelayed(new DismissRunnable(nativeAdDialog), 2000L);
            NativeAdDialog owner = this.dialog;
            Context context = owner.context;
            String packageName = owner.packageName;
            try {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent == null) {
                    Intent intent = IntentUtils.buildStoreIntent("market://details", packageName);
                    // Pinning the store package makes startActivity throw
                    // ActivityNotFoundException when that package is absent, which sends control
                    // to the web fallback.
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                } else {
                    context.startActivity(launchIntent);
                }
            } catch (ActivityNotFoundException e) {
                // If this also fails, the outer catch only logs the exception.
                context.startActivity(IntentUtils.buildStoreIntent("https://play.google.com/store/apps/details", packageName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

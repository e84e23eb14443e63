package app.dialog;

import android.os.Handler;
import android.view.View;

import java.util.Objects;

import app.coloring.support.AppUtils;

/**
 * @file LinkClickListener.java
 * @brief Opens the tracking link of the web ad
 */
public class LinkClickListener implements View.OnClickListener {
    public final WebAdDialog dialog; // reference to parent dialog

    // Constructor
    public LinkClickListener(WebAdDialog dialog) {
        this.dialog = dialog;
    }

    // Opens the tracking link and dismisses the dialog
    @Override
    public void onClick(View view) {
        try {
            WebAdDialog webAdDialog = this.dialog;
            Objects.requireNonNull(webAdDialog);
            // Scheduled before parsing, so the dialog closes after 2000 ms even when data is
            // malformed.
            new Handler().postDelayed(new DismissWebRunnable(webAdDialog), 2000L); // Dismiss web adView after 2s

            // Needs at least two '|'-separated parts: "a|b" gives "a" and "b", while "a" alone
            // opens nothing.
            String[] params = this.dialog.data.split("\\|"); // Split params by |
            if (params.length < 2) { // If params less than 2, skip
                return;
            }

            // Open track link
            AppUtils.openTrackingLink(dialog.activity, dialog.webView, params[0], params[1]);
            dialog.getContext(); // get context
            // Logged only when the link was actually opened.
            AppUtils.sendEventWithValue("track_link_click", dialog.slot); // log event
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

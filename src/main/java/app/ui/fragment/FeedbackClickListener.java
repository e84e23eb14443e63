/*
 * Opens a mailto intent to the address in the feedback_email string, with the app name, " v" and
 * the version from AppUtils as the subject.
 */
package app.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.coloring.support.AppUtils;
import paint.by.number.tap.coloring.lgbt.R;

/**
 * Opens an e-mail to the feedback address, naming the app and its version.
 */
public class FeedbackClickListener implements View.OnClickListener {
    public final SettingsFragment owner;

    public FeedbackClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Context context = owner.getActivity();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " v" + AppUtils.getAppVersion(context));
        // If no installed app handles mailto, startActivity throws ActivityNotFoundException, and
        // the user sees the no_email_app message instead of a crash.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            core.ActivityMonitor.show(R.string.no_email_app);
        }
    }
}

/*
 * Shares plain text made of the app name and a store page address built from the package name. A
 * chooser titled with the share string lets the user pick the target app each time.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * Shares the app's store link through a chooser.
 */
public class ShareAppClickListener implements View.OnClickListener {
    public final SettingsFragment owner;

    public ShareAppClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Context context = owner.getActivity();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // Building the link from the package name makes it follow whatever package this build
        // uses.
        send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share)));
    }
}

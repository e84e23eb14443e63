/*
 * Each click opens a new RatingPromptDialog over the settings fragment's activity.
 */
package app.ui.fragment;

import android.view.View;

import dialog.RatingPromptDialog;

public class PrivacyClickListener implements View.OnClickListener {
    public final SettingsFragment owner;

    public PrivacyClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new RatingPromptDialog(owner.getActivity()).show();
    }
}

/*
 * Each click opens a new RateUsDialog over the settings fragment's activity and records nothing
 * else.
 */
package app.ui.fragment;

import android.view.View;

import app.dialog.RateUsDialog;

public class RateUsClickListener implements View.OnClickListener {
    public final SettingsFragment owner;

    public RateUsClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new RateUsDialog(owner.getActivity()).show();
    }
}

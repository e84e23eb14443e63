/*
 * Each tap on the settings premium banner raises the shared Launcher.clickCount, then opens a new
 * PremiumDialog on the fragment's activity.
 */
package app.ui.fragment;

import android.view.View;

import com.telmevia.coloringbook.Launcher;

import app.dialog.PremiumDialog;

public class PremiumBannerClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public PremiumBannerClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        Launcher.clickCount++;
        new PremiumDialog(settingsFragment.getActivity()).show();
    }
}

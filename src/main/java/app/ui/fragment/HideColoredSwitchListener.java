/*
 * Saves a settings switch's checked state under "p_hide_colored_open", bumps Launcher.clickCount,
 * then calls refresh(1) and refresh(2) on the AppSettings singleton.
 */
package app.ui.fragment;

import android.widget.CompoundButton;

import app.coloring.support.AppSettings;
import app.coloring.support.PrefUtils;
import com.telmevia.coloringbook.Launcher;

import java.util.Objects;

public final class HideColoredSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment owner;

    public HideColoredSwitchListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        SettingsFragment settings = this.owner;
        // A null owner throws NullPointerException here, before anything is written.
        Objects.requireNonNull(settings);
        ++Launcher.clickCount;
        PrefUtils.putBoolean(settings.getActivity(), "p_hide_colored_open", checked);
        AppSettings appSettings = AppSettings.getInstance();
        // Flag 1 is the one GalleryFragment.onResume checks with isDirty before refreshing its
        // category pages.
        appSettings.refresh(1);
        appSettings = AppSettings.getInstance();
        appSettings.refresh(2);
    }

}

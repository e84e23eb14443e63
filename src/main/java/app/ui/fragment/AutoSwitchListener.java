/*
 * Saves a settings switch's checked state under the preference key "p_auto_switch_color" on every
 * change, after bumping the shared static Launcher.clickCount.
 */
package app.ui.fragment;

import android.widget.CompoundButton;

import app.coloring.support.PrefUtils;
import com.telmevia.coloringbook.Launcher;

import java.util.Objects;

public final class AutoSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment owner;

    public AutoSwitchListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        SettingsFragment settings = this.owner;
        // A null owner throws NullPointerException here, before the counter or the preference
        // changes.
        Objects.requireNonNull(settings);
        ++Launcher.clickCount;
        PrefUtils.putBoolean(settings.getActivity(), "p_auto_switch_color", checked);
    }

}

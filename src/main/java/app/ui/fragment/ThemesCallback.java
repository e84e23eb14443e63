/*
 * Theme listener that ThemesFragment hands to ThemesAdapter, holding that fragment as owner.
 */
package app.ui.fragment;

import app.colorpick.ThemesAdapter;

public class ThemesCallback implements ThemesAdapter.ThemeListener {
    public final ThemesFragment owner;

    public ThemesCallback(ThemesFragment owner) {
        this.owner = owner;
    }

}

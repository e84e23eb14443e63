/*
 * Handles a tap on a theme. If the owning ThemesAdapter has a listener, the listener is cast to
 * ThemesCallback, "theme_click" is sent with the theme id through Analysis, and a ThemesDialog for
 * the theme opens in the callback owner's activity. Without a listener the tap does nothing.
 */
package app.colorpick;

import android.view.View;

import app.ui.fragment.ThemesCallback;
import app.ui.fragment.ThemesDialog;

import com.telmevia.coloringbook.events.Analysis;
import com.telmevia.coloringbook.item.Themes;

public class ThemeClickListener implements View.OnClickListener {
    public final ThemesAdapter.ThemeViewHolder holder;
    public final Themes theme;

    public ThemeClickListener(ThemesAdapter.ThemeViewHolder holder,
                              Themes theme) {
        this.holder = holder;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        ThemesAdapter.ThemeListener listener = holder.adapter.listener;
        if (listener != null) {
            // A listener that is not a ThemesCallback makes this cast throw a ClassCastException.
            ThemesCallback callback = (ThemesCallback) listener;
            Analysis.get().send("theme_click", theme.getId());
            new ThemesDialog(callback.owner.getActivity(), theme).show();
        }
    }
}

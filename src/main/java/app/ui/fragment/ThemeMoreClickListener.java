/*
 * Handles the themes dialog's action card. It ignores rapid repeat clicks, turns the ad switch off
 * and logs theme_more_click with the theme id. It then opens a NativeAdDialog for the theme's
 * package name.
 */
package app.ui.fragment;

import android.coloring.tm.monetize.AdRunEnvironment;
import android.view.View;

import com.telmevia.coloringbook.events.Analysis;

import app.coloring.support.AppUtils;
import app.dialog.NativeAdDialog;

public class ThemeMoreClickListener implements View.OnClickListener {
    public final ThemesDialog themesDialog;

    public ThemeMoreClickListener(ThemesDialog themesDialog) {
        this.themesDialog = themesDialog;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isRapidClick()) {
            return;
        }
        AdRunEnvironment.setAdSwitchEnable(false);
        Analysis.get().send("theme_more_click", themesDialog.theme.getId());
        new NativeAdDialog(themesDialog.activity, themesDialog.theme.getPackageName()).show();
    }
}

package app.ui.fragment;

import android.view.View;

/**
 * Back button of the theme dialog: closes it.
 */
public class ThemesBackListener implements View.OnClickListener {
    public final ThemesDialog dialog;

    public ThemesBackListener(ThemesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

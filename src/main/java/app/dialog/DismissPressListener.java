/*
 * Closes the given dialog when it is pressed; the press does nothing else.
 */
package app.dialog;

import android.app.Dialog;

import ui.ViewPressHelper;

/**
 * Cancel button of the watch-ad dialogs.
 */
public class DismissPressListener implements ViewPressHelper.OnPressListener {
    public final Dialog dialog;

    public DismissPressListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPressed() {
        // Calls dismiss only, so no result or callback reaches the code that opened the dialog.
        dialog.dismiss();
    }
}

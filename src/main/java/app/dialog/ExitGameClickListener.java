package app.dialog;

import callback.DialogCallback;
import ui.ViewPressHelper;

/**
 * Quit or cancel of an ExitGameDialog: closes it and hands the answer to its pending result.
 */
public class ExitGameClickListener implements ViewPressHelper.OnPressListener {
    public final ExitGameDialog dialog;
    public final boolean quit;

    public ExitGameClickListener(ExitGameDialog dialog, boolean quit) {
        this.dialog = dialog;
        this.quit = quit;
    }

    @Override
    public void onPressed() {
        // Read before dismiss() clears it.
        DialogCallback result = dialog.pendingResult;
        dialog.dismiss();
        if (result == null) {
            return;
        }
        if (quit) {
            result.onConfirm();
        } else {
            result.onCancel();
        }
    }
}

package app.dialog;

import android.os.Handler;
import android.os.Looper;

import callback.DialogCallback;
import ui.ViewPressHelper;

/**
 * Yes or cancel of a ConfirmDialog: closes it and hands the answer to its pending result.
 */
public class ConfirmClickListener implements ViewPressHelper.OnPressListener {
    public final ConfirmDialog dialog;
    public final boolean confirm;

    public ConfirmClickListener(ConfirmDialog dialog, boolean confirm) {
        this.dialog = dialog;
        this.confirm = confirm;
    }

    @Override
    public void onPressed() {
        // Read before dismiss() clears it.
        DialogCallback result = dialog.pendingResult;
        new Handler(Looper.getMainLooper()).post(new ConfirmDismissRunnable(dialog));
        if (result == null) {
            return;
        }
        if (confirm) {
            result.onConfirm();
        } else {
            result.onCancel();
        }
    }
}

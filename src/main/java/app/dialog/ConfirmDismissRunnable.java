package app.dialog;

/**
 * @file ConfirmDismissRunnable.java
 * @brief Runnable for dismissing ConfirmDialog
 */
public class ConfirmDismissRunnable implements Runnable {
    public final ConfirmDialog dialog;

    // Constructor
    public ConfirmDismissRunnable(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    // Dismiss dialog
    @Override
    public void run() {
        // Goes through ConfirmDialog.dismiss, which also clears its buttons and pending result.
        dialog.dismiss();
    }
}

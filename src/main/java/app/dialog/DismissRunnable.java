package app.dialog;

/**
 * @file DismissRunnable.java
 * @brief Runnable for dismissing NativeAdDialog
 */
public class DismissRunnable implements Runnable {
    public final NativeAdDialog dialog;

    // Constructor
    public DismissRunnable(NativeAdDialog dialog) {
        this.dialog = dialog;
    }

    // Dismiss dialog
    @Override
    public void run() {
        // Runs after the delay it was posted with, when the dialog may already be closed.
        dialog.dismiss();
    }
}

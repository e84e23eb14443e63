package app.dialog;

/**
 * @file DismissExitRunnable.java
 * @brief Runnable for dismissing exit dialog
 */
public class DismissExitRunnable implements Runnable {
    public final ExitGameDialog dialog;

    // Constructor
    public DismissExitRunnable(ExitGameDialog dialog) {
        this.dialog = dialog;
    }

    // Dismiss dialog
    @Override
    public void run() {
        // Goes through ExitGameDialog.dismiss, which also increments Launcher.clickCount.
        dialog.dismiss();
    }
}

package app.dialog;

import app.coloring.support.ViewAnimations;

/**
 * @file ShowWebAdRunnable.java
 * @brief Runnable to show ad button
 */
public class ShowWebAdRunnable implements Runnable {
    /**
     * Posted 2000 ms after WebAdDialog.onCreate; actionButton is read only when this runs.
     */
    public final WebAdDialog dialog;

    // Constructor
    public ShowWebAdRunnable(WebAdDialog dialog) {
        this.dialog = dialog;
    }

    // Run method to display ad button
    @Override
    public void run() {
        ViewAnimations.animate(dialog.actionButton, 3000);
    }
}

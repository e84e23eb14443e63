package app.dialog;

import app.coloring.support.ViewAnimations;

/**
 * @file ShowButtonRunnable.java
 * @brief Runnable for showing the action button
 */
public class ShowButtonRunnable implements Runnable {
    /**
     * Posted 1000 ms after WatchAdDialog.onCreate; actionButton is read only when this runs.
     */
    public final WatchAdDialog dialog;

    // Constructor
    public ShowButtonRunnable(WatchAdDialog dialog) {
        this.dialog = dialog;
    }

    // Method for showing the action button
    @Override
    public void run() {
        // Animate the action button to show
        ViewAnimations.animate(dialog.actionButton, 2000);
    }
}

package app.dialog;

import app.coloring.support.ViewAnimations;

/**
 * @file ShowAdRunnable.java
 * @brief Runnable to show ad button after a delay
 */
public class ShowAdRunnable implements Runnable {
    /**
     * Posted 1000 ms after RewardAdDialog.onCreate; actionButton is read only when this runs.
     */
    public final RewardAdDialog dialog;

    // Constructor
    public ShowAdRunnable(RewardAdDialog dialog) {
        this.dialog = dialog;
    }

    // Display ad button
    @Override
    public void run() {
        ViewAnimations.animate(dialog.actionButton, 2000);
    }
}

package app.dialog;

/**
 * @file DismissWebRunnable.java
 * @brief Dismiss the web ad
 */
public class DismissWebRunnable implements Runnable {
    public final WebAdDialog dialog;

    // Constructor
    public DismissWebRunnable(WebAdDialog dialog) {
        this.dialog = dialog;
    }

    // Run method for dismissing the web ad
    @Override
    public void run() {
        // Uses the public dismiss(), unlike the close button, which goes through
        // dismissDirectly().
        dialog.dismiss();
    }
}

/*
 * Loads the Completed screen's preview; any Exception it throws is printed and swallowed, so the
 * thread running this task carries on.
 */
package listeners;

import com.telmevia.coloringbook.Completed;

public class CompletedStartRunnable implements Runnable {
    public final Completed completed;

    public CompletedStartRunnable(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void run() {
        try {
            completed.loadPreview();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

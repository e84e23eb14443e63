/*
 * Asks the preview's handler to process message 0, the close message. If the preview has no
 * handler, nothing happens.
 */
package app.preview;

import android.os.Handler;

/**
 * Closes the preview through its handler (message 0).
 */
public class ClosePreviewRunnable implements Runnable {
    public final PreviewDialog preview;

    public ClosePreviewRunnable(PreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        Handler handler = preview.handler;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}

/*
 * Lets a Runnable serve as a Choreographer frame callback, running it on that frame and ignoring
 * the timestamp.
 */
package app.dispatch;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {

    public final Runnable runnable;

    public FrameCallbackAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}

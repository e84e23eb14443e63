/*
 * A shared touch listener that reports every touch event as handled, so the attached view's own
 * onTouchEvent is not called for it.
 */
package listeners;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Consume touch event, do not pass down
        return true;
    }
}

package defaults;

import android.view.Gravity;

import tracking.ActivityListener;

/**
 * Toasts at the bottom, as Android places them.
 */
public class DefaultActivityListener implements ActivityListener {
    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}

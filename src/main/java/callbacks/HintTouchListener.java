/*
 * Receives the point of a shown hint, as PlayArea.useHint passes it.
 */
package callbacks;

import android.graphics.PointF;

public interface HintTouchListener {
    void onHintTouch(PointF point);
}

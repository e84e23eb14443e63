/*
 * Single-method callback that receives one PointF point.
 */
package listener;

import android.graphics.PointF;

public interface PointListener {
    void onPoint(PointF point);
}

/*
 * Attaches two listeners to a view: a touch listener that scales it to 92% on press and back on
 * release or cancel, and a click listener that forwards to the caller's listener.
 */
package ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks a view while pressed and reports the click to its listener.
 */
public class ViewPressHelper {

    public interface OnPressListener {
        void onPressed();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void attach(View view, final OnPressListener listener) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80).start();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // CANCEL also restores the size, so a touch taken over by a scrolling parent
                    // does not leave the view shrunk.
                    v.animate().scaleX(1f).scaleY(1f).setDuration(80).start();
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs and the click listener fires.
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPressed();
            }
        });
    }
}

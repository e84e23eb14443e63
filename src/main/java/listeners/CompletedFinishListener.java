/*
 * Serves the Completed screen as both an auto-play listener and a press listener. When auto-play
 * finishes, the replay button becomes visible. A press sets an OK result and then sends message
 * 1005 to the screen's handler after 100 ms.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import listener.AutoPlayListener;
import com.telmevia.coloringbook.Completed;
import ui.ViewPressHelper;

public final class CompletedFinishListener implements ViewPressHelper.OnPressListener, AutoPlayListener {
    public final Completed completed;

    public CompletedFinishListener(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void onFinish() {
        completed.replayButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPressed() {
        // Returned with an empty Intent.
        completed.setResult(Activity.RESULT_OK, new Intent());
        completed.handler.sendEmptyMessageDelayed(1005, 100L);
    }
}

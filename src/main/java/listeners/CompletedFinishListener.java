package listeners;

import android.content.Intent;
import android.view.View;

import listener.AutoPlayListener;
import com.telmevia.coloringbook.Completed;
import ui.ViewPressHelper;

/**
 * One object serves two roles: the end of the finish step and a press on the view.
 */
public final class CompletedFinishListener implements ViewPressHelper.OnPressListener, AutoPlayListener {
    public final Completed completed;

    public CompletedFinishListener(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void onFinish() {
        // The replay button appears only once the finish callback fires.
        completed.replayButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPressed() {
        // -1 is Activity.RESULT_OK, returned with an empty Intent.
        completed.setResult(-1, new Intent());
        // Message 1005 goes out 100 ms later, after the result has been set.
        completed.handler.sendEmptyMessageDelayed(1005, 100L);
    }
}

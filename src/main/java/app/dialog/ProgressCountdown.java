/*
 * Drives the progress bar by elapsed milliseconds, then waits 500 ms before DelayedDismissTask
 * decides between showing an ad and closing.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.os.Handler;

public class ProgressCountdown extends CountDownTimer {
    public final LoadingProgressDialog dialog;


    public ProgressCountdown(LoadingProgressDialog dialog, long millisInFuture,
                             long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Progress is elapsed time: with maxProgress 3000 and 1200 ms left, the bar shows 1800.
        dialog.progressBar.setProgress((int) (dialog.maxProgress - millisUntilFinished));
    }

    @Override
    public void onFinish() {
        dialog.progressBar.setProgress(dialog.maxProgress);
        new Handler().postDelayed(new DelayedDismissTask(dialog), 500);
    }
}

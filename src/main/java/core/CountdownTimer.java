package core;

import android.os.CountDownTimer;

/**
 * The app's countdown: Android's CountDownTimer under the name the screens use.
 */
public abstract class CountdownTimer extends CountDownTimer {
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}

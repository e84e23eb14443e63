/*
 * Fixed 3000 ms countdown used when the splash ad is already ready: progress is 3000 minus the
 * time left, and onFinish sets 3000, clears launcher.countdownTimer and sends message 7.
 */
package com.telmevia.coloringbook;

import android.os.CountDownTimer;

public class SplashInterstitialCountdown extends CountDownTimer {
    public final Launcher launcher;

    public SplashInterstitialCountdown(Launcher launcher, long millisInFuture, long countDownInterval, int maxProgress) {
        super(millisInFuture, countDownInterval);
        this.launcher = launcher;
    }

    @Override
    public void onFinish() {
        this.launcher.countdownTimer = null;
        this.launcher.loadingProgress.setProgress(3000);
        this.launcher.handler.sendEmptyMessage(7);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        launcher.loadingProgress.setProgress((int)(3000-millisUntilFinished));
    }
}

/*
 * Countdown used when no splash ad was ready at the start: each tick sets progress to elapsed ms,
 * so max 10000 with 6000 left gives 4000. When the SPLASH ad becomes ready it cancels the
 * launcher's countdown and sends message 7 early; otherwise onFinish fills the bar and sends 7.
 */
package com.telmevia.coloringbook;

import android.os.CountDownTimer;

import app.monetize.AdManager;
import ads.AdPlacement;

public class SplashCountdownTimer extends CountDownTimer {
    public final Launcher launcher;
    public final int maxProgress;

    public SplashCountdownTimer(Launcher launcher, long millisInFuture, long countDownInterval, int maxProgress) {
        super(millisInFuture, countDownInterval);
        this.launcher = launcher;
        this.maxProgress = maxProgress;
    }

    @Override
    public void onFinish() {
        this.launcher.countdownTimer = null;
        this.launcher.loadingProgress.setProgress(maxProgress);
        this.launcher.handler.sendEmptyMessage(7);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (AdManager.isSplashInterstitialReady(AdPlacement.SPLASH)) {
            this.launcher.countdownTimer.cancel();
            this.launcher.countdownTimer = null;
            this.launcher.handler.sendEmptyMessage(7);
        }
        this.launcher.loadingProgress.setProgress((int)(maxProgress-millisUntilFinished));
    }
}

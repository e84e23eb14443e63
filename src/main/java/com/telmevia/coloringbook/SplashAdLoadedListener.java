/*
 * Splash ad load callback: onAdLoaded marks launcher.adLoaded and, while the splash phase is still
 * open, cancels the running countdown, fills the bar and posts message 7 after 1 s. Once
 * handleEnterTimeout has set timerFinished, a load only sets the flag.
 */
package com.telmevia.coloringbook;

import android.coloring.tm.monetize.LogMessageBuilder;
import android.coloring.tm.monetize.Logger;
import android.coloring.tm.monetize.MediationCaller;

public class SplashAdLoadedListener extends MediationCaller {
    public final Launcher launcher;

    public SplashAdLoadedListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAdLoaded(String id) {
        super.onAdLoaded(id);
        this.launcher.adLoaded = true;
        Logger.d(LogMessageBuilder.create("onAdLoaded   adLoaded:").append(launcher.adLoaded).append(" hasEnterTimerFinish:").append(launcher.timerFinished).toString());
        if (this.launcher.timerFinished) {
            return;
        }
        if (this.launcher.countdownTimer != null) {
            this.launcher.countdownTimer.cancel();
        }
        this.launcher.countdownTimer = null;
        this.launcher.loadingProgress.setProgress(this.launcher.loadingProgress.getMax());
        this.launcher.handler.sendEmptyMessageDelayed(7, 1000L);
    }
}

/*
 * Drives the first half of a PlayArea progress value through its handler: each tick stores the
 * time left in firstStageRemaining and sends message 5001 with an arg1 that grows as time runs
 * out, and onFinish stores 0 and sends exactly 50.
 */
package com.telmevia.coloringbook;

import android.os.CountDownTimer;
import android.os.Message;

public class PlayAreaCountdown extends CountDownTimer {
    public final PlayArea playArea;

    public PlayAreaCountdown(PlayArea playArea, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.playArea = playArea;
    }

    @Override
    public void onFinish() {
        this.playArea.firstStageRemaining = 0L;
        Message obtain = Message.obtain();
        obtain.what = 5001;
        obtain.arg1 = 50;
        this.playArea.handler.sendMessage(obtain);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Message obtain = Message.obtain();
        obtain.what = 5001;
        this.playArea.firstStageRemaining = millisUntilFinished;
        // 30 ms per unit of elapsed time: 900 ms left gives (1500 - 900) / 30 = 20.
        obtain.arg1 = (int) ((1500 - millisUntilFinished) / 30);
        this.playArea.handler.sendMessage(obtain);
    }
}

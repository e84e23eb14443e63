/*
 * Second-stage variant that records no remaining time: each tick sends 5001 with arg1 = 50 + (1500
 * - left) / 30, and onFinish only posts 6003 after 100 ms, with no final 100.
 */
package com.telmevia.coloringbook;

import android.os.CountDownTimer;
import android.os.Message;

public class PlayAreaTickCountdown extends CountDownTimer {
    public final PlayArea playArea;

    public PlayAreaTickCountdown(PlayArea playArea, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.playArea = playArea;
    }

    @Override
    public void onFinish() {
        this.playArea.handler.sendEmptyMessageDelayed(6003, 100L);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Message obtain = Message.obtain();
        obtain.what = 5001;
        obtain.arg1 = (int) (50 + ((1500 - millisUntilFinished) / 30));
        this.playArea.handler.sendMessage(obtain);
    }
}

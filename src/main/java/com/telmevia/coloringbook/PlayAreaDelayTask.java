/*
 * Timer task that, when run, moves to the PlayArea UI thread and starts the second progress stage:
 * any existing playArea.stageTimer is cancelled and replaced by a countdown of durationMillis with
 * 30 ms ticks. Ticks record secondStageRemaining and send 5001 with arg1 counting up from 50;
 * onFinish records 0, sends 100, then posts 6003 after 100 ms.
 */
package com.telmevia.coloringbook;

import android.os.CountDownTimer;
import android.os.Message;

import java.util.TimerTask;

public class PlayAreaDelayTask extends TimerTask {
    public final PlayArea playArea;
    public final long durationMillis;

    public PlayAreaDelayTask(PlayArea playArea, long durationMillis) {
        this.playArea = playArea;
        this.durationMillis = durationMillis;
    }

    @Override
    public void run() {
        // TimerTask runs on the Timer's background thread, while a CountDownTimer must be built on
        // a thread with a Looper, which then receives its callbacks.
        this.playArea.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling first keeps two stage timers from sending 5001 at the same time.
                if (PlayAreaDelayTask.this.playArea.stageTimer != null) {
                    PlayAreaDelayTask.this.playArea.stageTimer.cancel();
                    PlayAreaDelayTask.this.playArea.stageTimer = null;
                }
                PlayAreaDelayTask.this.playArea.stageTimer = new CountDownTimer(PlayAreaDelayTask.this.durationMillis, 30L) {
                    @Override
                    public void onFinish() {
                        PlayAreaDelayTask.this.playArea.secondStageRemaining = 0L;
                        Message obtain = Message.obtain();
                        obtain.what = 5001;
                        obtain.arg1 = 100;
                        if (PlayAreaDelayTask.this.playArea.handler != null) {
                            PlayAreaDelayTask.this.playArea.handler.sendMessage(obtain);
                        }
                        if (PlayAreaDelayTask.this.playArea.handler != null) {
                            PlayAreaDelayTask.this.playArea.handler.sendEmptyMessageDelayed(6003, 100L);
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        Message obtain = Message.obtain();
                        obtain.what = 5001;
                        PlayAreaDelayTask.this.playArea.secondStageRemaining = millisUntilFinished;
                        // Same 30 ms scale as the first stage, offset by 50: 900 ms left gives 50
                        // + 20 = 70.
                        obtain.arg1 = (int) (50 + ((1500 - millisUntilFinished) / 30));
                        if (PlayAreaDelayTask.this.playArea.handler != null) {
                            PlayAreaDelayTask.this.playArea.handler.sendMessage(obtain);
                        }
                    }
                };
                PlayAreaDelayTask.this.playArea.stageTimer.start();
            }
        });
    }
}

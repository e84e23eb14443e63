/*
 * Counts down while a rewarded unlock video loads, showing the remaining count in a text view and
 * opening the video as soon as it is ready for the given placement. Every tick and the final
 * finish check readiness. On success the dialog is marked as rewarded and dismissed, which cancels
 * the dialog's timer. If time runs out with no video, a failure event is logged, a loading message
 * is shown and a reload is requested before the dialog closes.
 */
package app.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import app.colorpick.RewardAdCallback;
import app.colorpick.UnlockDialogListener;
import app.coloring.support.AppUtils;
import app.monetize.AdManager;
import android.coloring.tm.monetize.LogMessageBuilder;
import ads.AdPlacement;
import paint.by.number.tap.coloring.lgbt.R;

public class AdLoadTimer extends CountDownTimer {
    public final LoadingDialog dialog;
    public final TextView countText;
    public final String placement;

    public AdLoadTimer(LoadingDialog dialog, long millisInFuture, long countDownInterval,
                       TextView countText, String placement) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
        this.countText = countText;
        this.placement = placement;
    }

    @Override
    public void onFinish() {
        // A null callback means there is nothing to unlock, so the timer only closes the dialog; a
        // non-null callback must be an UnlockDialogListener or the casts throw.
        if (dialog.callback != null) {
            if (AdManager.isRewardedVideoReady(placement)) {
                // Set before dismiss() so the dialog skips its close event.
                dialog.rewarded = true;
                AdManager.showRewardVideo(((UnlockDialogListener) dialog.callback).owner.activity, AdPlacement.REWARD_UNLOCK, new RewardAdCallback(((UnlockDialogListener) dialog.callback).owner, ((UnlockDialogListener) dialog.callback).itemId, ((UnlockDialogListener) dialog.callback).flag));
            } else {
                Activity activity = ((UnlockDialogListener) dialog.callback).owner.activity;
                AppUtils.sendEventWithValue("pic_video_fail",
                        LogMessageBuilder.create("ad load failed:")
                                .append(AdPlacement.REWARD_UNLOCK)
                                .toString());
                Toast.makeText(activity, R.string.video_loading, Toast.LENGTH_LONG).show();
                AdManager.preloadReward(activity, AdPlacement.REWARD_UNLOCK);
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With countdown starting at 5, ticks show 5, 4, 3, 2, 1 and then stop updating once it
        // reaches 0.
        if (dialog.countdown != 0) {
            countText.setText(String.valueOf(dialog.countdown));
            dialog.countdown -= 1;
        }
        if (dialog.callback != null && AdManager.isRewardedVideoReady(placement)) {
            dialog.rewarded = true;
            AdManager.showRewardVideo(((UnlockDialogListener) dialog.callback).owner.activity, AdPlacement.REWARD_UNLOCK, new RewardAdCallback(((UnlockDialogListener) dialog.callback).owner, ((UnlockDialogListener) dialog.callback).itemId, ((UnlockDialogListener) dialog.callback).flag));
            dialog.dismiss();
        }
    }
}

/*
 * Runs when the user accepts the unlock dialog for a video-locked picture. If a rewarded video is
 * ready, it shows it and sends the result to RewardAdCallback. If not, it shows a ready backup
 * interstitial whose close unlocks the picture. When neither ad is ready, it shows a cancelable
 * loading dialog with a countdown run by AdLoadTimer. Whenever the reward was not ready, it also
 * preloads both a backup interstitial and a reward for later attempts.
 */
package app.colorpick;

import android.coloring.tm.monetize.MediationCaller;
import android.view.View;
import android.widget.TextView;

import ads.AdPlacement;
import app.coloring.support.AppSettings;
import app.coloring.support.AppUtils;
import app.dialog.AdLoadTimer;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.monetize.AdManager;
import helper.ArtHelper;

import com.telmevia.coloringbook.events.Analysis;

import paint.by.number.tap.coloring.lgbt.R;

public class VideoUnlockCallback implements BaseDialog.Callback {
    public final String itemId;
    public final String flag;
    public final ItemListAdapter owner;

    public VideoUnlockCallback(ItemListAdapter owner, String itemId, String itemFlag) {
        this.owner = owner;
        this.itemId = itemId;
        this.flag = itemFlag;
    }

    @Override
    public void onResult() {
        Analysis.get().send("pic_video_click", AdPlacement.REWARD_UNLOCK);
        if (AdManager.isRewardedVideoReady(AdPlacement.REWARD_UNLOCK)) {
            AdManager.showRewardVideo(owner.activity, AdPlacement.REWARD_UNLOCK, new RewardAdCallback(owner, itemId, flag));
        } else {
            final boolean backupInterstitialReady = AdManager.isInterstitialReady(AdPlacement.BACKUP_INTERSTITIAL);
            UnlockDialogListener listener = new UnlockDialogListener(owner, itemId, flag);

            if (backupInterstitialReady) {
                AdManager.showInterstitial(owner.activity, AdPlacement.BACKUP_INTERSTITIAL, new MediationCaller() {
                    @Override
                    public void onAdClosed(String placement, int code) {
                        // Closing the interstitial unlocks without any condition, unlike the
                        // reward path, which needs code 1.
                        super.onAdClosed(placement, code);

                        ArtHelper.markVideoWatched(owner.activity, itemId);
                        AppUtils.sendEvent("enter_by_reward");
                        AppSettings.getInstance().addRewardCount(1);
                        ItemListAdapter.openPlayArea(owner, itemId, flag, true);
                    }
                });
            } else {
                LoadingDialog dialog = new LoadingDialog(owner.activity);
                dialog.show();
                dialog.setCancelable(true);
                dialog.callback = listener;

                TextView msgView = dialog.findViewById(R.id.loading_msg);
                if (msgView != null) {
                    msgView.setVisibility(View.VISIBLE);
                    msgView.setText(R.string.video_loading);
                }

                TextView secondsView = dialog.findViewById(R.id.loading_seconds);
                secondsView.setVisibility(View.VISIBLE);
                // The countdown lasts dialog.countdown seconds, converted to milliseconds, with a
                // 1000 ms interval and secondsView as its display; a countdown of 5 gives a 5000
                // ms timer.
                dialog.timer = new AdLoadTimer(dialog, dialog.countdown * 1000, 1000, secondsView, AdPlacement.REWARD_UNLOCK).start();
            }

            // Both preloads run whether or not the interstitial was shown.
            AdManager.preloadBackupInterstitial(owner.activity);
            AdManager.preloadReward(owner.activity, AdPlacement.REWARD_UNLOCK);
        }
    }
}

/*
 * Full-screen reward popup offering a claim of +3 after an animated reveal. The claim button
 * prefers a rewarded video, then a backup interstitial, and otherwise shows a loading message and
 * requests both ads. Results come back through ClaimAdCloseListener or RewardAdCloseListener into
 * dismissWithResult, which closes the dialog and reports to the play area. Continue and a
 * background tap close the dialog, and continue may show an interstitial first.
 */
package app.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.coloring.tm.monetize.MediationCaller;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.telmevia.coloringbook.events.Analysis;
import com.telmevia.coloringbook.item.AssetsItem;

import callback.RewardDialogListener;
import app.coloring.support.AppUtils;
import app.coloring.support.ViewAnimations;
import app.monetize.AdManager;
import listeners.PlayAreaHolder;
import ads.AdPlacement;
import paint.by.number.tap.coloring.lgbt.R;

public class RewardDialog extends Dialog {

    /**
     * When set, this must be a PlayAreaHolder because the result reports cast it; null means no
     * results are reported.
     */
    public RewardDialogListener listener;
    /**
     * Mirrors setCancelable; onCreate reads it once, so it must be set before the first show to
     * affect background taps.
     */
    public boolean cancelable = true;
    public final Activity activity;
    public boolean showMessage = false;

    public RewardDialog(@NonNull Activity activity, AssetsItem item, boolean showMessage) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
        this.showMessage = showMessage;
    }

    /**
     * dismiss() itself reports (1, 3) first, so a result of 1 sends (1, 3) then (1, 6), and any
     * other result sends (1, 3) twice.
     */
    public static void dismissWithResult(RewardDialog dialog, int result) {
        dialog.dismiss();
        RewardDialogListener dialogListener = dialog.listener;
        if (dialogListener != null) {
            if (result == 1) {
                ((PlayAreaHolder) dialogListener).playArea.onDialogResult(1, 6);
            } else {
                ((PlayAreaHolder) dialogListener).playArea.onDialogResult(1, 3);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every close, by any path, reports (1, 3) to the play area.
        RewardDialogListener dialogListener = listener;
        if (dialogListener != null) {
            ((PlayAreaHolder) dialogListener).playArea.onDialogResult(1, 3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_received);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView receiveMessage = findViewById(R.id.receive_message);
        // showMessage from the constructor decides whether the receive text is shown.
        if (!showMessage) {
            receiveMessage.setVisibility(View.GONE);
        } else {
            receiveMessage.setVisibility(View.VISIBLE);
        }

        View bg = findViewById(R.id.dialog_reward_receive_bg);
        // Alpha 80 of 255 dims the background drawable to about a third.
        bg.getBackground().setAlpha(80);
        if (cancelable) {
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        TextView tvReceiveContinue = findViewById(R.id.receive_continue);
        tvReceiveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes at once when no interstitial is due; otherwise it closes only after the
                // ad closes, logging an event.
                if (AdManager.shouldShowInterstitial(AdPlacement.INTERSTITIAL, activity)) {
                    AdManager.showInterstitial(activity, AdPlacement.INTERSTITIAL, new MediationCaller() {
                        @Override
                        public void onAdClosed(String unitId, int code) {
                            super.onAdClosed(unitId, code);
                            AppUtils.sendEvent("ad_interstitial_enter");
                            RewardDialog.this.dismiss();
                        }
                    });
                } else {
                    dismiss();
                }
            }
        });

        TextView btnLabel = findViewById(R.id.btn_label);
        // The label reads the claim string followed by +3.
        btnLabel.setText(activity.getString(R.string.claim) + "+3");

        final View actionButton = findViewById(R.id.action_button);
        // 增加弹出动画
        LottieAnimationView lottie = (LottieAnimationView) findViewById(R.id.reward_animation);
        Animator.AnimatorListener revealListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((LottieAnimationView) findViewById(R.id.claim_lottie_bg)).playAnimation();
                ViewAnimations.animate(actionButton, 2500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        lottie.addAnimatorListener(revealListener);
        lottie.playAnimation();

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analysis.get().send("progress_reward_watch");
                // Without a ready video, both ad kinds are preloaded whether or not the backup ad
                // was shown, so a later tap may find a video.
                if (AdManager.isRewardedVideoReady(AdPlacement.REWARD_CLAIM)) {
                    AdManager.showRewardVideo(activity, AdPlacement.REWARD_CLAIM, new ClaimAdCloseListener(RewardDialog.this));
                } else {
                    if (AdManager.isInterstitialReady(AdPlacement.BACKUP_INTERSTITIAL)) {
                        AdManager.showInterstitial(activity, AdPlacement.BACKUP_INTERSTITIAL, new RewardAdCloseListener(RewardDialog.this));
                    } else {
                        Toast.makeText(activity, R.string.video_loading, Toast.LENGTH_SHORT).show();
                    }
                    AdManager.preloadBackupInterstitial(activity);
                    AdManager.preloadReward(activity, AdPlacement.REWARD_CLAIM);
                }
            }
        });

        ImageView btnIcon = findViewById(R.id.btn_icon);
        btnIcon.setImageResource(R.drawable.ic_dialog_ladybug_video);
        findViewById(R.id.layout_btn_icon).setBackgroundResource(R.drawable.btn_theme_dialog_see_bg);

        // Fades the bottom area in from transparent to opaque over 1.5 s.
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1500);
        findViewById(R.id.layout_bottom).startAnimation(animation);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // Keeps the field in step so that onCreate can see the value.
        cancelable = flag;
    }

}
